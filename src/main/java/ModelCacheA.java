/**
 * The last group of sprites that BufferPool.loadSprites loads from archive 8.
 */
final class ModelCacheA {
    /**
     * Null until BufferPool.loadSprites has loaded it.
     */
    static CacheEntry[] sprites;
}
