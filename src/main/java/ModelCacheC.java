/** A sprite group FlatValueOp.clearStaticCaches releases. */
final class ModelCacheC {
	static CacheEntry[] tables;
}
