/**
 * The metrics of the font SecondaryGraphicId names (InvertOperation.loadCaches).
 */
final class ClientOptions {
	static CanvasView secondaryMetrics;
	/**
	 * Whether interface components with settings, and containers, are drawn at most half
	 * see-through (alpha 127) however see-through they ask to be (TextureSprite.drawWidgetTree).
	 */
	static boolean forceTransparency;
}
