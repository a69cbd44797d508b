/**
 * How many of RateTables.npcNodes are in use: the npcs the client keeps this cycle.
 */
final class NpcCounters {
	/**
	 * After a packet removes npcs, the entries at and past this count are null.
	 */
	static int nodeCount;
}
