/**
 * How many entries of RateTables.npcNodes (the npcs in view) are in use.
 */
final class EntryCount {
	/**
	 * Entries at and past count are not in use; it must stay within npcNodes' length.
	 */
	static int count;
}
