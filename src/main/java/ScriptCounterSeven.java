/**
 * A loader of definitions from the config archive, made at startup (StartupLoader) and kept in
 * TaskSlot.currentTask. Its decoded definitions wait in a cache of recently used ones, which the
 * sweep over all loaders ages (RecordHeader.resetAllCaches).
 */
final class ScriptCounterSeven {
	/** An option OccluderNode.writeAllConfigs writes out. */
	static StateHandler configEntry;
	/** Buffers of 100 KiB kept while memory is free (Player.buildEntityModels); BufferPool.count are in use. */
	static byte[][] buffers = new byte[50][];
	/** Archive 31, opened at startup (StartupLoader). */
	static FileSystem archive31;
	/**
	 * The indices of the npcs the npc update took out of view (ToolkitSetting.decodeSpriteIds),
	 * QueueIndex.flagValue of them.
	 */
	static int[] queue = new int[1000];
	private Record record;
	private int language;
	private FileSystem fileSystem;
	/**
	 * Holds at most 64 decoded definitions before the oldest go.
	 */
	private NodeCache nodeCache = new NodeCache(64);

	ScriptCounterSeven(Record record, int language, FileSystem fileSystem) {
		this.record = record;
		this.language = language;
		this.fileSystem = fileSystem;
	}

	/**
	 * guard is not read; age goes straight to expireNodes.
	 */
	final void refreshCaches(int age, int guard) {
		// Locked on the cache so that aging does not interleave with other code locking the same
		// cache.
		synchronized (nodeCache) {
			nodeCache.expireNodes(false, age);
		}
	}
}
