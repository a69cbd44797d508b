/**
 * The hint arrows the server placed, by slot (0 to 7); null where none is.
 */
final class HintArrows {
	/**
	 * Eight slots; each must be tested for null before use.
	 */
	static HintArrow[] arrows = new HintArrow[8];
}
