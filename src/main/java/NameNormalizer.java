/**
 * The form in which player names are compared: case is ignored, and spaces, underscores, hyphens
 * and no-break spaces all count as one separator.
 */
final class NameNormalizer {
	/**
	 * The name in lower case with separators at either end dropped and each run of separators
	 * inside turned into one '_', so "  Zez_-Top " gives "zez_top". Other characters that are
	 * neither letters nor digits are left out. Returns null for null or a name with nothing left.
	 */
	static final String normalize(String name, byte guard) {
		if (name == null)
			return null;
		// The result is never longer than the input, so its length is enough room.
		StringBuilder normalized = new StringBuilder(name.length());
		boolean pendingSeparator = false;
		for (int index = 0; index < name.length(); index++) {
			char c = name.charAt(index);
			if (c == ' ' || c == '_' || c == '-' || c == '\u00a0') {
				// A separator before any kept character sets nothing, so leading separators drop
				// out; a trailing pending one is never appended.
				pendingSeparator = normalized.length() > 0;
			} else if (Character.isLetterOrDigit(c)) {
				// Letters and digits of any script are kept, not only ASCII ones.
				if (pendingSeparator)
					normalized.append('_');
				pendingSeparator = false;
				normalized.append(Character.toLowerCase(c));
			}
		}
		if (normalized.length() == 0)
			return null;
		return normalized.toString();
	}
}
