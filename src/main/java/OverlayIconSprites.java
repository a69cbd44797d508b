/**
 * The overlay icon sprites that BufferPool.loadSprites loads from archive 8.
 */
final class OverlayIconSprites {
    /**
     * Null until BufferPool.loadSprites has run.
     */
    static CacheEntry[] sprites;
}
