import java.awt.Canvas;
import java.awt.Graphics;

/**
 * Stands in for the pure Java toolkit (RenderContext.createRenderer's id 0, made by
 * BitTest.createRenderer): a frame buffer (ParticleSystem.createRenderer) that the two-dimensional
 * calls draw into - clearScreen, fillRectImpl, the spans of applyRenderState and the sprites'
 * plain, scaled and tiled draws, all inside the clip - and that swapBuffers puts on the canvas.
 * Models, grounds and text draw nothing, as in StandInToolkit.
 */
final class CanvasRenderContext extends StandInToolkit {
	private Renderer frame;

	CanvasRenderContext(Canvas canvas, OverlayDefinitions textures, int width, int height) {
		super(canvas, textures, width, height);
	}

	@Override
	void setSize(int width, int height) {
		frame = ParticleSystem.createRenderer(Math.max(1, height), Math.max(1, width), -20, canvas);
		super.setSize(width, height);
	}

	@Override
	int[] getPixelBuffer() {
		return frame.pixels;
	}

	@Override
	void clearScreen(int colour) {
		fill(clip[0], clip[1], clip[2] - clip[0], clip[3] - clip[1], colour, 0);
	}

	@Override
	void fillRectImpl(int x, int y, int width, int height, int colour, int mode) {
		fill(x, y, width, height, colour, mode);
	}

	/** Draws the horizontal span of width pixels from (x, y), as EdgeRasterizer fills its rows. */
	@Override
	void applyRenderState(int x, int y, int width, int colour, int mode) {
		fill(x, y, width, 1, colour, mode);
	}

	/** Fills the rectangle inside the clip; mode 1 blends by the colour's alpha byte. */
	private void fill(int x, int y, int width, int height, int colour, int mode) {
		int left = Math.max(x, clip[0]);
		int top = Math.max(y, clip[1]);
		int right = Math.min(x + width, clip[2]);
		int bottom = Math.min(y + height, clip[3]);
		int alpha = colour >>> 24;
		int[] pixels = frame.pixels;
		for (int row = top; row < bottom; row++) {
			for (int column = left; column < right; column++) {
				int index = row * frame.width + column;
				pixels[index] = mode == 1 ? blend(pixels[index], colour, alpha) : colour & 0xffffff;
			}
		}
	}

	private static int blend(int under, int over, int alpha) {
		int rb = ((over & 0xff00ff) * alpha + (under & 0xff00ff) * (255 - alpha)) >> 8 & 0xff00ff;
		int g = ((over & 0xff00) * alpha + (under & 0xff00) * (255 - alpha)) >> 8 & 0xff00;
		return rb | g;
	}

	@Override
	void blit(int[] source, int sourceWidth, int sourceHeight, int x, int y, boolean transparent) {
		int[] pixels = frame.pixels;
		for (int row = Math.max(0, clip[1] - y); row < sourceHeight && y + row < clip[3]; row++) {
			for (int column = Math.max(0, clip[0] - x); column < sourceWidth && x + column < clip[2]; column++) {
				int colour = source[row * sourceWidth + column];
				if (colour != 0 || !transparent)
					pixels[(y + row) * frame.width + x + column] = colour;
			}
		}
	}

	@Override
	int[] readPixels(int x, int y, int width, int height) {
		int[] out = new int[width * height];
		for (int row = 0; row < height; row++)
			System.arraycopy(frame.pixels, (y + row) * frame.width + x, out, row * width, width);
		return out;
	}

	/** Puts the frame on the canvas. */
	@Override
	void swapBuffers() {
		super.swapBuffers();
		if (canvas == null)
			return;
		Graphics graphics = canvas.getGraphics();
		if (graphics == null)
			return;
		try {
			frame.draw(graphics, 0, 0);
		} finally {
			graphics.dispose();
		}
	}
}
