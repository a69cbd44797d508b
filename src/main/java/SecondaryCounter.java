/**
 * How many entries of EntryList.secondaryEntries are in use.
 */
final class SecondaryCounter {
	/**
	 * Entries at or past this index in secondaryEntries are not in use.
	 */
	static int secondaryCount;
}
