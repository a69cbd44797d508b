import java.awt.Canvas;

/**
 * Stands in for the OpenGL toolkit (RenderContext.createRenderer's id 1), whose host library is
 * not here: a StandInGlToolkit the size of the canvas, drawing nothing.
 */
final class SoftRenderer extends StandInGlToolkit {

	private SoftRenderer(Canvas canvas, OverlayDefinitions textures) {
		super(canvas, textures, canvas.getWidth(), canvas.getHeight());
	}

	/** Makes the toolkit for canvas; a guard other than -8 makes none. */
	static final RenderContext createRenderer(int antialiasing, Canvas canvas, byte guard, OverlayDefinitions textures) {
		if (guard != -8)
			return null;
		return new SoftRenderer(canvas, textures);
	}
}
