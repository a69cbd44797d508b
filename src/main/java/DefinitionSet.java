/**
 * A loader of definitions from the config archive, made at startup (StartupLoader) and kept
 * in DefinitionSetHolder.definitionSet.
 */
final class DefinitionSet {
	private final Record record;
	private final int language;
	private final FileSystem fileSystem;
	private final NodeCache nodeCache = new NodeCache(64);

	DefinitionSet(Record record, int language, FileSystem fileSystem) {
		this.record = record;
		this.language = language;
		this.fileSystem = fileSystem;
	}

	/** Ages the cache (RecordHeader.resetAllCaches): definitions not used within age sweeps are let go. Callers pass 1850939296. */
	final void refreshCaches(int guard, int age) {
		// Locks the cache while aging, so aging and other code that locks the cache run one at a
		// time.
		synchronized (nodeCache) {
			nodeCache.expireNodes(false, age);
		}
	}
}
