/** A sprite group FlatValueOp.clearStaticCaches releases. */
final class FileLoader {
	static CacheEntry[] tables;
}
