/**
 * Character classes for typed text: the characters the keyboard passes on as typed (those the
 * Windows-1252 text codec can carry), and letters and digits.
 */
final class CharacterUtil {

	/** Printable ASCII, the Latin-1 range from 160, and the Windows-1252 extras. Every caller passes -120. */
	static final boolean isTypable(char c, byte guard) {
		if (c >= 32 && c <= 126)
			return true;
		if (c >= 160 && c <= 255)
			return true;
		// Character 0 is never typable, whatever the table holds.
		if (c != 0)
			for (int i = 0; i < Cp1252Table.unicodeChars.length; i++)
				if (Cp1252Table.unicodeChars[i] == c)
					return true;
		return false;
	}

	/** 0-9, A-Z and a-z. Every caller passes true. */
	static final boolean isAlphanumeric(char c, boolean guard) {
		// ASCII only, so an accented letter such as é does not count.
		return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
	}
}
