import static org.junit.jupiter.api.Assertions.*;
import org.junit.jupiter.api.Test;

/** The scene's tiles and planes: Scene.init sizes the scene, SceneInit.setPlane fills a plane. */
class SceneSetupTest {
	@Test
	void initAndFillPlane() {
		// Four planes of 104 by 96 tiles are sized here, but no plane is filled until setPlane is
		// called.
		Scene.init(null, 0, 9, 4, 104, 96, 25, false, false);
		assertEquals(4, SocketStreamBuffer.sceneTiles.length);
		assertEquals(104, SocketStreamBuffer.sceneTiles[0].length);
		assertEquals(96, SocketStreamBuffer.sceneTiles[0][0].length);
		assertEquals(51, BlockMap.blocked.length);
		// setPlane fills every tile of the plane it is given, up to the far corner (103, 95), and
		// leaves the other planes null.
		SceneInit.setPlane(2);
		assertEquals(2, PlaneState.currentPlane);
		assertNotNull(SocketStreamBuffer.sceneTiles[2][103][95]);
		assertEquals(2, SocketStreamBuffer.sceneTiles[2][0][0].plane);
		assertNull(SocketStreamBuffer.sceneTiles[1][0][0]);
	}
}
