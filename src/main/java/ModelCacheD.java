/** A sprite group FlatValueOp.clearStaticCaches releases. */
final class ModelCacheD {
	static CacheEntry[] tables;
}
