import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.DirectColorModel;
import java.awt.image.MemoryImageSource;

/**
 * The frame buffer over a MemoryImageSource, for where ParticleSystem.createRenderer cannot make
 * the BufferedImage kind.
 */
final class FallbackRenderer extends Renderer {
	private MemoryImageSource source;
	private Image image;

	@Override
	final void init(int width, int guard, int height, Canvas canvas) {
		this.width = width;
		this.height = height;
		pixels = new int[width * height];
		// Red, green and blue masks with no alpha mask, so the top byte of each pixel is ignored.
		source = new MemoryImageSource(width, height, new DirectColorModel(32, 0xff0000, 0xff00, 0xff), pixels, 0, width);
		// Animated, so that newPixels sends the changed pixels on to the image.
		source.setAnimated(true);
		image = canvas.createImage(source);
	}

	@Override
	final void draw(Graphics graphics, int x, int y) {
		// Pushes the current pixels before drawing, so the image shows this frame.
		source.newPixels();
		graphics.drawImage(image, x, y, null);
	}
}
