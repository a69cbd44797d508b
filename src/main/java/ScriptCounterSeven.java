/**
 * A loader of definitions from the config archive, made at startup (StartupLoader) and kept in
 * TaskSlot.currentTask. Its decoded definitions wait in a cache of recently used ones, which the
 * sweep over all loaders ages (RecordHeader.resetAllCaches).
 */
final class ScriptCounterSeven {
	/** Archive 31, opened at startup (StartupLoader). */
	static FileSystem archive31;
	private Record record;
	private int language;
	private FileSystem fileSystem;
	private NodeCache nodeCache = new NodeCache(64);

	ScriptCounterSeven(Record record, int language, FileSystem fileSystem) {
		this.record = record;
		this.language = language;
		this.fileSystem = fileSystem;
	}

	final void refreshCaches(int age, int guard) {
		synchronized (nodeCache) {
			nodeCache.expireNodes(false, age);
		}
	}
}
