/**
 * A loader of definitions from the config archive, made at startup (StartupLoader) and kept in
 * CollisionMap.sharedMap. Its decoded definitions wait in a cache of recently used ones, which the
 * sweep over all loaders ages (RecordHeader.resetAllCaches).
 */
final class MapCache {
	private Record record;
	private int language;
	private FileSystem fileSystem;
	private NodeCache nodeCache = new NodeCache(64);

	MapCache(Record record, int language, FileSystem fileSystem) {
		this.record = record;
		this.language = language;
		this.fileSystem = fileSystem;
	}

	final void refreshCaches(int age, byte guard) {
		synchronized (nodeCache) {
			nodeCache.expireNodes(false, age);
		}
	}
}
