import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import jaggl.OpenGL;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The OpenGL toolkit's ground, built from tiles and drawn from shared vertices, its sprites and effects. */
class GlGroundTest {

	/**
	 * One toolkit serves every test here. It is made once and released after the last test.
	 */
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

	/** The first count 16-bit indices of the bound index buffer. */
	static int[] boundIndices(int count) {
		byte[] bytes = new byte[count * 2];
		// 34963 is GL_ELEMENT_ARRAY_BUFFER, so this reads whichever index buffer was bound last.
		OpenGL.glGetBufferSubDataARBub(34963, 0, bytes.length, bytes, 0);
		// GL keeps the indices in the machine's own byte order.
		ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.nativeOrder());
		int[] indices = new int[count];
		// getShort is signed, so an index above 32767 would come back negative. The meshes here
		// stay far below that.
		for (int i = 0; i < count; i++)
			indices[i] = buffer.getShort();
		return indices;
	}

	@Test
	void aTilesTwoTrianglesShareTheirDiagonalsVertices() {
		// A 2 by 2 tile ground takes 3 by 3 heights, one more per side than it has tiles. Each
		// tile is 512 units.
		RegionScene ground = gl.createRegionScene(2, 2, new int[3][3], new int[3][3], 512, 0, 0);
		assertTrue(ground instanceof GlRegionScene);
		int[] colours = { 100, 100, 100, 100, 100, 100 };
		int[] none = { -1, -1, -1, -1, -1, -1 };
		// Triangle one is (0, 0), (512, 0), (512, 512), and triangle two is (0, 0), (512, 512),
		// (0, 512).
		ground.drawBlock(1, 0, new int[] { 0, 512, 512, 0, 512, 0 }, null, new int[] { 0, 0, 512, 0, 512, 512 }, null,
				colours, colours, none, new int[6], 0, 0, 0, false);
		// The vertices are uploaded here, before buildFlags draws them.
		ground.flushBuffers();
		boolean[][] visible = new boolean[3][3];
		visible[1][0] = true; // tile (1, 0) with the window starting at (0, 0)
		ground.buildFlags(1, 1, 1, visible, false, 0);
		// Four vertices: the corners (0, 0) and (512, 512) that both triangles use are one each.
		assertArrayEquals(new int[] { 0, 1, 2, 0, 2, 3 }, boundIndices(6)); // as the draw bound them
		// The minimap draws the same tile's triangles.
		ground.drawMinimap(0, 0, 1024, 0, 0, 2, 2, new boolean[][] { { true, true }, { true, true } });
		assertArrayEquals(new int[] { 0, 1, 2, 0, 2, 3 }, boundIndices(6));
	}

	@Test
	void aSpriteCopiesTheFrameIntoItsTextureOpaque() {
		CacheEntry sprite = gl.createBasicState(2, 2, true);
		assertTrue(sprite instanceof GlCacheEntry);
		((GlGraphics) gl).hasPixelReadback = true; // the stand-in's frame reads back black, alpha 0
		// The fill copies the frame's pixels with alpha forced to full, so the black frame becomes
		// opaque black.
		sprite.fillGradient(0, 0, 2, 2, 5, 5);
		int[] texels = new int[4];
		OpenGL.glGetTexImagei(3553, 0, 32993, 0x1401, texels, 0); // the sprite's texture, still bound
		assertArrayEquals(new int[] { 0xff000000, 0xff000000, 0xff000000, 0xff000000 }, texels);
	}

	@Test
	void aShadowPaintedOnTheGroundDarkensItsBlocksCellsAndTheirEdges() {
		// 32 by 32 tiles take 33 by 33 corner heights.
		int[][] heights = new int[33][33];
		RegionScene ground = gl.createRegionScene(32, 32, heights, heights, 512, 0, 16); // 16: with shadows
		int[] colours = { 100, 100, 100, 100, 100, 100 };
		int[] none = { -1, -1, -1, -1, -1, -1 };
		ground.drawBlock(1, 0, new int[] { 0, 512, 512, 0, 512, 0 }, null, new int[] { 0, 0, 512, 0, 512, 512 }, null,
				colours, colours, none, new int[6], 0, 0, 0, true);
		r shadow = ground.createLayer(1, 0, null); // the tile's shape, 4 by 4 cells of 128 units
		ground.flushBuffers();
		// Places the shadow at tile (5, 5).
		ground.paintLayer(shadow, 5 * 512, 0, 5 * 512, 0, false);
		boolean[][] visible = new boolean[33][33];
		for (boolean[] column : visible)
			java.util.Arrays.fill(column, true);
		ground.buildFlags(16, 16, 16, visible, true, 0);
		int dark = 0, edge = 0;
		for (byte cell : ShadowBuffers.shadowBytes) {
			if (cell == 68) dark++;
			else if (cell == 17) edge++;
		}
		// The dark cells are the 4 by 4 square, which makes 16.
		assertEquals(16, dark);
		assertEquals(16, edge); // one cell beside each side of the 4 by 4 square
	}

	@Test
	void aLightsMeshSharesTheCornerItsTwoTilesHave() {
		RegionScene ground = gl.createRegionScene(2, 2, new int[3][3], new int[3][3], 512, 0, 0);
		int[] colours = { 100, 100, 100 };
		for (int tileX = 0; tileX < 2; tileX++)
			ground.drawBlock(tileX, 0, new int[] { 0, 512, 512 }, null, new int[] { 0, 0, 512 }, null, colours, colours,
					new int[] { -1, -1, -1 }, new int[3], 0, 0, 0, false);
		// Range 500 round (512, 256) reaches tiles (0, 0) and (1, 0); type 5 lights a tile's
		// triangle (512, 512), (0, 512), (512, 0), so (512, 512) of tile 0 is (0, 512) of tile 1.
		ground.applyOverlay(gl.createLight(512, 0, 256, 500, 0xffffff, 1.0F), new int[] { 5, 5 });
		assertArrayEquals(new int[] { 0, 1, 2, 3, 0, 4 }, boundIndices(6)); // the mesh's, just uploaded
	}

	@Test
	void aLightSkipsTheTrianglesWithAHiddenCorner() {
		RegionScene ground = gl.createRegionScene(2, 2, new int[3][3], new int[3][3], 512, 0, 0);
		int[] colours = { -1, 100, 100, 100, 100, 100 }; // the first triangle's first corner is hidden
		ground.drawBlock(0, 0, new int[] { 0, 512, 512, 0, 512, 0 }, null, new int[] { 0, 0, 512, 0, 512, 512 }, null,
				colours, colours, new int[] { -1, -1, -1, -1, -1, -1 }, new int[6], 0, 0, 0, false);
		ground.applyOverlay(gl.createLight(256, 0, 256, 300, 0xffffff, 1.0F), new int[] { 1 });
		assertArrayEquals(new int[] { 0, 1, 2 }, boundIndices(3)); // the second triangle alone
	}

	@Test
	void anAnimatedMaterialShowsTheFrameOfTheAnimationTick() {
		AnimatedTexture frames = new AnimatedTexture();
		// Each 1 by 1 frame's one texel holds its own index, so the texel read back names the
		// frame shown.
		frames.frames = new Texture[16];
		for (int i = 0; i < 16; i++)
			frames.frames[i] = new GlTexture2D((GlRenderContext) gl, 1, 1, false, new int[] { i }, 0, 0);
		GlEffect effect = new TexGenEffect((GlRenderContext) gl, frames);
		((GlRenderContext) gl).animationTick = 300;
		effect.setTexGen(0, 0, 14106); // 16 frames * 300 ticks * 0.0005 a tick: frame 2
		int[] texel = new int[1];
		OpenGL.glGetTexImagei(3553, 0, 32993, 0x1401, texel, 0);
		assertEquals(2, texel[0]);
	}

	@Test
	void aShadowBlocksTextureShadesOccupiedCellsAndTheirNeighbours() {
		ByteGrid mask = new ByteGrid(); // a 128 by 128 block inside a one-cell border
		mask.width = 130;
		mask.cells = new byte[130 * 130];
		// The index adds one for the border on both axes: (1 + 10) * 130 + 1 + 20.
		mask.cells[(1 + 10) * 130 + 1 + 20] = 1; // row 10, column 20
		GroundMesh ground = new GroundMesh();
		ground.width = 1;
		ground.tileIndices = new short[][] { { 0, 1, 2 } };
		new ShadowMap((GlRenderContext) gl, mask, ground, 0, 0, 0, 1, 1).refresh(19597);
		int[] texels = new int[128 * 128];
		OpenGL.glGetTexImagei(3553, 0, 32993, 0x1401, texels, 0); // the block's texture, bound to draw
		// The shade is kept in the alpha byte, hence the shift by 24.
		assertEquals(68, texels[10 * 128 + 20] >>> 24);
		assertEquals(17, texels[10 * 128 + 21] >>> 24);
		assertEquals(17, texels[9 * 128 + 20] >>> 24);
		// The diagonal neighbour stays unshaded.
		assertEquals(0, texels[9 * 128 + 21] >>> 24);
	}
}
