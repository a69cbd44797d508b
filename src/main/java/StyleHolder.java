/**
 * The text styles the server defines for interfaces, by index; null where none is set.
 */
final class StyleHolder {
	/**
	 * Room for 32 styles, so an index of 32 or more is out of range.
	 */
	static Style[] styles = new Style[32];
}
