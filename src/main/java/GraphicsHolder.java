/** The graphics toolkit in use (RenderContext.createRenderer's result); null before one is made. */
final class GraphicsHolder {
	/**
	 * Check for null before use: it stays null until a toolkit is made.
	 */
	static RenderContext graphics;
}
