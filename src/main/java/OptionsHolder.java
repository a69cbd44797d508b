/**
 * The id of the third font InvertOperation.loadCaches loads (TertiaryGraphic, TertiaryMetrics);
 * set with the client's font ids.
 */
final class OptionsHolder {
	/**
	 * 0 until the font ids are set; read when the caches load.
	 */
	static int tertiaryGraphicId;
}
