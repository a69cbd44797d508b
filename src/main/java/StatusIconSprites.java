/**
 * The status icon sprites that BufferPool.loadSprites loads from archive 8.
 */
final class StatusIconSprites {
    /**
     * Null until BufferPool.loadSprites fills it from archive 8.
     */
    static CacheEntry[] sprites;
}
