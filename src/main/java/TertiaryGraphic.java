/**
 * The font OptionsHolder.tertiaryGraphicId names, as the toolkit draws it (InvertOperation.loadCaches).
 */
final class TertiaryGraphic {
	/**
	 * TertiaryMetrics.value holds the metrics of the same font.
	 */
	static TextRenderer value;
}
