import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import org.junit.jupiter.api.Test;

/** RenderContext.createRenderer picks the toolkit by id; CircleRasterizer fills a disc. */
class ToolkitCreationTest {
	@Test
	void modeZeroGivesTheJavaToolkitSizedToTheCanvas() {
		Canvas canvas = new Canvas();
		canvas.setSize(320, 200);
		RenderContext toolkit = RendererFactory.createRenderer(null, 0, (byte) 0, null, 0, canvas);
		try {
			assertTrue(toolkit instanceof CanvasRenderContext);
			CanvasRenderContext java = (CanvasRenderContext) toolkit;
			assertEquals(320, java.width);
			assertEquals(200, java.height);
			// One int per pixel: 320 * 200 = 64000.
			assertEquals(320 * 200, java.getPixelBuffer().length);
		} finally {
			// Released in finally, so a failed assertion still frees the toolkit.
			toolkit.release((byte) -90);
		}
	}

	@Test
	void unknownModeThrowsUmAndOnlyGuardMinusOneCreates() {
		Canvas canvas = new Canvas();
		RuntimeException thrown = assertThrows(RuntimeException.class,
				() -> RenderContext.createRenderer(-1, canvas, 10, 0, 4, null, 10, null));
		assertTrue(thrown.getCause() instanceof IllegalArgumentException);
		assertEquals("UM", thrown.getCause().getMessage());
		// With a first argument other than -1 nothing is made, even for mode 0.
		assertNull(RenderContext.createRenderer(0, canvas, 10, 0, 0, null, 10, null));
	}

	@Test
	void theDefaultToolkitDrawsRectanglesAndTextIntoItsRasterAndPresents() {
		RenderContext toolkit = RenderContext.createRenderer(-1, new Canvas(), 40, 0, 2, null, 60, null); // 60 by 40
		try {
			byte[] metrics = new byte[258];
			metrics['A'] = 4;
			metrics[256] = 5; // ascent
			FileIndex glyph = new FileIndex();
			glyph.width = 3;
			glyph.height = 2;
			glyph.topPadding = 1;
			// Two rows of 3: "1 0 1" then "1 1 1". Drawn at row 25 + 1 = 26, column 20, so 20 is
			// set, 21 is not, and row 27 column 21 is set.
			glyph.pixels = new byte[] { 1, 0, 1, 1, 1, 1 };
			FileIndex[] glyphs = new FileIndex[256];
			glyphs['A'] = glyph;
			toolkit.fillRectImpl(2, 3, 10, 5, 0xff0000, 0);
			toolkit.createTextRenderer(new CanvasView(metrics), glyphs, true).drawText(0x00ff00, "A", -1, 125, 30, 22); // left end 20
			toolkit.present();
			int[] pixels = toolkit.getPixelBuffer();
			// The rectangle at 2,3 sized 10 by 5 covers columns 2 to 11 and rows 3 to 7, so row 8
			// stays 0.
			assertEquals(0xff0000, pixels[3 * 60 + 2]);
			assertEquals(0xff0000, pixels[7 * 60 + 11]);
			assertEquals(0, pixels[8 * 60 + 11]);
			assertEquals(0x00ff00, pixels[26 * 60 + 20]); // the glyph's box starts at 30 - 5, its pixels 1 lower
			assertEquals(0, pixels[26 * 60 + 21]);
			assertEquals(0x00ff00, pixels[27 * 60 + 21]);
			assertEquals(1, toolkit.getFrameCount());
		} finally {
			toolkit.release((byte) -90);
		}
	}

	@Test
	void fillCircleFillsASymmetricDiscAroundTheCentre() {
		int[][] rows = new int[11][11];
		// Raster.rows is shared static state, swapped for a small grid and put back in finally.
		int[][] saved = Raster.rows;
		Raster.rows = rows;
		try {
			CircleRasterizer.fillCircle(5, false, 3, 7, 5); // centre row 5, column 5, radius 3, colour 7
		} finally {
			Raster.rows = saved;
		}
		// The centre row spans columns 2 up to, not including, 8.
		for (int column = 0; column < 11; column++)
			assertEquals(column >= 2 && column < 8 ? 7 : 0, rows[5][column], "column " + column);
		// Starts at 6, the centre row's width, so each row outward can only be as wide or
		// narrower.
		int previous = 6;
		for (int k = 1; k <= 5; k++) {
			assertArrayEquals(rows[5 - k], rows[5 + k], "rows mirror around the centre");
			int width = 0;
			for (int column = 0; column < 11; column++)
				if (rows[5 + k][column] == 7) width++;
			assertTrue(width <= previous, "narrower away from the centre");
			if (k > 3) assertEquals(0, width, "nothing past the radius");
			previous = width;
		}
		assertEquals(6, count(rows[6])); // the rows next to the centre are as wide
	}

	private static int count(int[] row) {
		int n = 0;
		for (int v : row) if (v == 7) n++;
		return n;
	}
}
