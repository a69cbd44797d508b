/**
 * The quick-chat loader: it reads phrase definitions from archives 24 and 25 in the client's
 * language and formats their parameters through a ValueFormatter. As a holder: the state of a
 * pending spell or item selection and of the marker box (its colour and the row under the
 * pointer).
 */
final class SelectionState {
	static int pendingType;
	/**
	 * White (0xffffff) until something changes the marker box colour.
	 */
	static int secondaryColor = 0xffffff;
	static int selectedY;
	static int flags;
	/**
	 * Both this and defaultIndex start at -1, meaning none.
	 */
	static int lastIndex = -1;
	static int defaultIndex = -1;

	private final int language;
	private final FileSystem phraseArchive;
	private final FileSystem globalPhraseArchive;
	private final ValueFormatter formatter;

	SelectionState(int language, FileSystem phraseArchive, FileSystem globalPhraseArchive, ValueFormatter formatter) {
		this.language = language;
		this.phraseArchive = phraseArchive;
		this.globalPhraseArchive = globalPhraseArchive;
		this.formatter = formatter;
	}

	/** The text of one parameter of a phrase: the value read for it, of the given type. */
	final String formatParam(int guard, int[] ids, ArgumentType type, long value) {
		// Without a formatter a parameter has no text, and callers get null.
		if (formatter == null)
			return null;
		// The guard is passed on to the formatter unchanged.
		return formatter.format(ids, value, type, guard);
	}
}
