/** The text of a menu entry as the hover text and the menu show it. */
final class TextFormatter {
	/**
	 * The entry's option, then its target after a space when it has one. Every caller passes
	 * 100.
	 */
	static final String format(MenuEntry entry, byte guard) {
		// A null or empty target gives the option alone, with no trailing space.
		if (entry.target == null || entry.target.length() == 0)
			return entry.option;
		return entry.option + " " + entry.target;
	}
}
