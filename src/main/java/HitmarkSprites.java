/**
 * The hitmark sprites that BufferPool.loadSprites loads from archive 8.
 */
final class HitmarkSprites {
    /**
     * Null until BufferPool.loadSprites has loaded them from archive 8.
     */
    static CacheEntry[] sprites;
}
