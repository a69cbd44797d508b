/**
 * The sprites text can show inline (BitTest.initTables): the tableCount sprites of the table
 * handed over, then ten spare entries. ShadowMap.heights holds the height of each.
 */
final class TableCount {
	static int tableCount;
	/**
	 * The length is tableCount plus the ten spare entries.
	 */
	static CacheEntry[] entries;
}
