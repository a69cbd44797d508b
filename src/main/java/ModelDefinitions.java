/**
 * A loader of definitions from the config archive that the item definition loader is given,
 * made at startup (StartupLoader) and kept in definitions.
 */
final class ModelDefinitions {
	static ModelDefinitions definitions;

	private final Record record;
	private final int language;
	private final FileSystem fileSystem;
	private final NodeCache nodeCache = new NodeCache(64);

	ModelDefinitions(Record record, int language, FileSystem fileSystem) {
		this.record = record;
		this.language = language;
		this.fileSystem = fileSystem;
	}

	/** Ages the cache (RecordHeader.resetAllCaches): definitions not used within age sweeps are let go. Callers pass 73. */
	final void refreshCaches(int guard, int age) {
		// Ageing locks on nodeCache, so it cannot interleave with any other access that locks the
		// same object.
		synchronized (nodeCache) {
			nodeCache.expireNodes(false, age);
		}
	}
}
