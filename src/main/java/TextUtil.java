/**
 * Text helpers.
 */
final class TextUtil {

	/** text with every occurrence of c replaced by replacement. Callers pass 31384. */
	static final String replaceChar(int guard, String text, char c, String replacement) {
		int length = text.length();
		// Sized to the input; a longer replacement just grows the builder.
		StringBuilder builder = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			char ch = text.charAt(i);
			// An empty replacement removes every c.
			if (ch == c) {
				builder.append(replacement);
			} else {
				builder.append(ch);
			}
		}
		return builder.toString();
	}
}
