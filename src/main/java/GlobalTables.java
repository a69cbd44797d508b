/**
 * The npcs the client knows, each in an NpcNode keyed by its index.
 */
final class GlobalTables {
	static TrigTable npcTable = new TrigTable(64);

	/**
	 * Drops the timed loc changes (TimedEntry.entries) when a map region packet moves the loaded
	 * area. Every caller passes 52.
	 */
	static final void clearLocTable(byte guard) {
		// The caller's guard is passed on unchanged.
		TimedEntry.entries.clear(guard);
	}
}
