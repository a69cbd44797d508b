/** A sprite group that BufferPool.loadSprites loads and FlatValueOp.clearStaticCaches releases. */
final class ModelCacheF {
	/**
	 * Null until BufferPool.loadSprites has loaded it.
	 */
	static CacheEntry[] sprites;
}
