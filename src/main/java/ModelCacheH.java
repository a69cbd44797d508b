/** A sprite group FlatValueOp.clearStaticCaches releases. */
final class ModelCacheH {
	static CacheEntry[] tables;
}
