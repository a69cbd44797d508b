/**
 * A text of the user interface in each language the client offers, indexed by the language id
 * (DeveloperConsole.language). A language without its own text falls back to the first.
 */
final class LocalizedText {
	private final String[] texts;

	LocalizedText(String[] texts) {
		this.texts = texts;
	}

	/** The text in the given language. */
	final String getText(int language, byte guard) {
		// A language out of range, or without its own text, falls back to texts[0], so texts must
		// not be empty.
		if (language >= 0 && language < texts.length && texts[language] != null)
			return texts[language];
		return texts[0];
	}
}
