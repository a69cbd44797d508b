/**
 * How many entries of ScopedEntry.tertiaryEntries are in use.
 */
final class TertiaryCounter {
	/**
	 * Entries at or past this count are not in use.
	 */
	static int tertiaryCount;
}
