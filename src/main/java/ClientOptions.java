/**
 * The metrics of the font SecondaryGraphicId names (InvertOperation.loadCaches).
 */
final class ClientOptions {
	static CanvasView secondaryMetrics;
}
