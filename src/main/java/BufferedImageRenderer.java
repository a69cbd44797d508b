import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

/**
 * The frame buffer over a BufferedImage, which ParticleSystem.createRenderer loads by name.
 */
final class BufferedImageRenderer extends Renderer {
	private BufferedImage image;

	@Override
	final void init(int width, int guard, int height, Canvas canvas) {
		this.width = width;
		this.height = height;
		image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		// This is the image's own int array (TYPE_INT_RGB makes the cast hold), so writes to
		// pixels show at the next draw.
		pixels = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
	}

	@Override
	final void draw(Graphics graphics, int x, int y) {
		graphics.drawImage(image, x, y, null);
	}
}
