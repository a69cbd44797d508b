import java.awt.Canvas;

/**
 * Stands in for the OpenGL toolkit with shader programs (RenderContext.createRenderer's id 5, made
 * by LuminanceFormats.createRenderer), whose host library is not here: a StandInToolkit the size
 * of the canvas, drawing nothing.
 */
final class ShaderRenderer extends StandInToolkit {

	ShaderRenderer(Canvas canvas, OverlayDefinitions textures) {
		super(canvas, textures, canvas.getWidth(), canvas.getHeight());
	}
}
