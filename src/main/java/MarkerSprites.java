/**
 * The map marker sprites that BufferPool.loadSprites loads from archive 8.
 */
final class MarkerSprites {
    /**
     * Null until BufferPool.loadSprites has loaded archive 8.
     */
    static CacheEntry[] sprites;
}
