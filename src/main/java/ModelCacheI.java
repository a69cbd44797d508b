/** A sprite group FlatValueOp.clearStaticCaches releases. */
final class ModelCacheI {
	static CacheEntry[] tables;
}
