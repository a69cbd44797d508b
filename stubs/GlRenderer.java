import java.awt.Canvas;

/**
 * Stands in for the Direct3D toolkit (RenderContext.createRenderer's id 3), whose host library is
 * not here: a StandInToolkit the size of the canvas, drawing nothing.
 */
final class GlRenderer extends StandInToolkit {

	private GlRenderer(Canvas canvas, OverlayDefinitions textures) {
		super(canvas, textures, canvas.getWidth(), canvas.getHeight());
	}

	/**
	 * Makes the toolkit for canvas; a guard other than 112 makes none. Without its host library
	 * ("jagdx", which ToolkitSetting asks for) it cannot start, and throws, as the toolkit would.
	 */
	static final RenderContext createRenderer(int antialiasing, Canvas canvas, OverlayDefinitions textures, int guard, FileSystem shaders) {
		if (guard != 112)
			return null;
		if (!NamedResource.isRegistered("jagdx", -1))
			throw new IllegalStateException("jagdx");
		return new GlRenderer(canvas, textures);
	}
}
