/**
 * The id of the font whose text and metrics are SecondaryGraphic.value and ClientOptions.secondaryMetrics.
 */
final class SecondaryGraphicId {
	/**
	 * Starts at 0; the font and its metrics follow this id.
	 */
	static int value;
}
