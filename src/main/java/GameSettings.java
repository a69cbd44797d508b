/**
 * The metrics of the font loading messages are drawn in (LoadingMessage.draw).
 */
final class GameSettings {
	/**
	 * Null until the font is loaded; check before use.
	 */
	static CanvasView messageMetrics;
}
