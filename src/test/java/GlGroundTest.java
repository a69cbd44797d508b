import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import jaggl.OpenGL;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Issue 10: the OpenGL toolkit's ground, built from tiles and drawn from shared vertices. */
class GlGroundTest {

	static RenderContext gl;

	@BeforeAll
	static void makeToolkit() {
		gl = SoftRenderer.createRenderer(0, new Canvas(), (byte) -8, null);
		gl.setGlobalState(gl.getState(1 << 20)); // the native heap, as PacketHandler.initRenderer sets it
		AwtKeyboard.buildColourTable(0); // as client.init does
	}

	@AfterAll
	static void releaseToolkit() {
		gl.release((byte) -90);
	}

	@Test
	void aTilesTwoTrianglesShareTheirDiagonalsVertices() {
		RegionScene ground = gl.createRegionScene(2, 2, new int[3][3], new int[3][3], 512, 0, 0);
		assertTrue(ground instanceof GlRegionScene);
		int[] colours = { 100, 100, 100, 100, 100, 100 };
		int[] none = { -1, -1, -1, -1, -1, -1 };
		ground.drawBlock(1, 0, new int[] { 0, 512, 512, 0, 512, 0 }, null, new int[] { 0, 0, 512, 0, 512, 512 }, null,
				colours, colours, none, new int[6], 0, 0, 0, false);
		ground.flushBuffers();
		boolean[][] visible = new boolean[3][3];
		visible[1][0] = true; // tile (1, 0) with the window starting at (0, 0)
		ground.buildFlags(1, 1, 1, visible, false, 0);
		byte[] bytes = new byte[12];
		OpenGL.glGetBufferSubDataARBub(34963, 0, 12, bytes, 0); // the index buffer the draw bound
		ByteBuffer indices = ByteBuffer.wrap(bytes).order(ByteOrder.nativeOrder());
		int[] corners = new int[6];
		for (int i = 0; i < 6; i++)
			corners[i] = indices.getShort();
		// Four vertices: the corners (0, 0) and (512, 512) that both triangles use are one each.
		assertArrayEquals(new int[] { 0, 1, 2, 0, 2, 3 }, corners);
	}
}
