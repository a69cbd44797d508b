/**
 * The id of the font whose text and metrics are Preferences.primaryGraphic and InvertOperation.renderCache; set with the client's font ids.
 */
final class PrimaryGraphicId {
	/**
	 * Zero until the client's font ids are set.
	 */
	static int value;
}
