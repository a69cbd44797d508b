import static org.junit.jupiter.api.Assertions.*;
import org.junit.jupiter.api.Test;

/** The camera's moves: it jumps to the tile it is sent to, or eases toward it. */
class CameraControllerTest {
	@Test
	void jumpsThenEases() {
		LightMesh.regions = null; // flat ground
		NpcNode.moveCamera(-1025, 0, 0, 100, 7, 3); // tile (3, 7), at once
		CameraController.updateCamera((byte) 50);
		// The tile's centre is 3 × 512 + 256 = 1792.
		assertEquals(3 * 512 + 256, TimerState.resetCount);
		assertEquals(7 * 512 + 256, SceneSpeed.poolSize);
		NpcNode.moveCamera(-1025, 10, 0, 50, 7, 13); // ten tiles east, five per cent a step
		CameraController.updateCamera((byte) 50);
		// Ten tiles are 5120 units, and 5120 × 50 / 1000 = 256 of that distance is covered this
		// step, plus 10, starting from 1792.
		assertEquals(3 * 512 + 256 + 5120 * 50 / 1000 + 10, TimerState.resetCount);
	}
}
