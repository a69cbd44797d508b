/**
 * A frame buffer that takes its pixels from a source (bind), is placed at a position with a
 * scale (drawAt) and is shown by the canvas graphics (draw) (Light.renderFrame). Nothing makes
 * one yet.
 */
final class CanvasNode {
	static CanvasNode canvasBuffer;
	static CanvasNode graphics;
	/**
	 * Keeps the object it is given; bind copies no pixels.
	 */
	private Object source;
	private int x;
	private int y;
	private int scale;
	private CanvasNode shown;

	final void bind(Object source) {
		this.source = source;
	}

	final void drawAt(int x, int y, int scale) {
		this.x = x;
		this.y = y;
		this.scale = scale;
	}

	final void draw(CanvasNode buffer) {
		// Only records the buffer; nothing is drawn here.
		shown = buffer;
	}
}
