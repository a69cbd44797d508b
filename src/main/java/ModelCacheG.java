/** A sprite group FlatValueOp.clearStaticCaches releases. */
final class ModelCacheG {
	static CacheEntry[] tables;
}
