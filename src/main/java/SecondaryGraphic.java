/**
 * The font SecondaryGraphicId names, as the toolkit draws it (InvertOperation.loadCaches).
 */
final class SecondaryGraphic {
	/**
	 * Starts null, so check it before drawing with it.
	 */
	static TextRenderer value;
}
