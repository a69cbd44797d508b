/**
 * Reads the decimal numbers that console commands take.
 */
final class NumberParser {

	/**
	 * The value of text, an optional sign and then decimal digits; anything else, or a value
	 * beyond the int range, throws NumberFormatException.
	 */
	static final int parseInt(byte guard, CharSequence text) {
		// Leading or trailing spaces throw; a leading '+' is accepted.
		return Integer.parseInt(text.toString(), 10);
	}
}
