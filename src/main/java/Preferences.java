/**
 * The font PrimaryGraphicId names, as the toolkit draws it (InvertOperation.loadCaches).
 */
final class Preferences {
	/**
	 * Null until InvertOperation.loadCaches assigns it.
	 */
	static TextRenderer primaryGraphic;
}
