import java.awt.Canvas;

/**
 * Creates a toolkit of the given kind (RenderContext.createRenderer's backend id) that draws on
 * canvas, sized to the canvas.
 */
final class RendererFactory {
	static final RenderContext createRenderer(FileSystem fileSystem, int antialiasing, byte guard, OverlayDefinitions textures,
			int toolkitId, Canvas canvas) {
		// The size is read from the canvas at call time; guard is dropped and -1 is passed as it
		// is.
		return RenderContext.createRenderer(-1, canvas, canvas.getHeight(), antialiasing, toolkitId, fileSystem,
				canvas.getWidth(), textures);
	}
}
