/**
 * The metrics of the font OptionsHolder.tertiaryGraphicId names (InvertOperation.loadCaches).
 */
final class TertiaryMetrics {
	/**
	 * Pairs with TertiaryGraphic.value, the drawn form of the same font.
	 */
	static CanvasView value;
}
