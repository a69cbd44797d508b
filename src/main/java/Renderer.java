import java.awt.Canvas;
import java.awt.Graphics;

/**
 * A frame buffer for a canvas: an int pixel per point (0xRRGGBB), width by height, that draw puts
 * on the canvas. ParticleSystem.createRenderer makes the BufferedImage kind and falls back to the
 * MemoryImageSource kind where that cannot be made.
 */
abstract class Renderer {
	/**
	 * One int per point, so a 4 by 3 buffer holds 12 ints, each 0xRRGGBB.
	 */
	int[] pixels;
	int width;
	int height;

	/** Makes the buffer width by height for canvas. */
	abstract void init(int width, int guard, int height, Canvas canvas);

	/** Puts the buffer on graphics with its top left corner at (x, y). */
	abstract void draw(Graphics graphics, int x, int y);
}
