/** A sprite group FlatValueOp.clearStaticCaches releases. */
final class FileLoader {
	/**
	 * Records the spawn of loc objectId of the given type and rotation at location (plane << 28 |
	 * x << 14 | y, tile x and y times 4) delay cycles from now, for the scene to place. Callers
	 * pass true and 88.
	 */
	static final void spawnObject(int objectId, int location, int delay, boolean record, int rotation, int type, byte guard) {
		TimedEntry entry = TimedEntry.lookup(-124, location, 29);
		entry.markForRemoval(120);
		entry.sceneX = objectId;
		// Rotation takes the low two bits: type 10 with rotation 1 gives 41.
		entry.levelIndex = type << 2 | rotation;
		// The cycle the spawn is due at.
		entry.flagsValue = TimeSource.defaultValue + delay;
	}
	static CacheEntry[] tables;
	/** The name of the spell or item selected for use on a target, shown as "name -> target". */
	static String selectedName;
}
