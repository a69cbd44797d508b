/** A sprite group FlatValueOp.clearStaticCaches releases. */
final class ModelCacheE {
	static CacheEntry[] tables;
}
