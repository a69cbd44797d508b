/**
 * The player-kill head icon sprites that BufferPool.loadSprites loads from archive 8.
 */
final class PkIconSprites {
    /**
     * Null until BufferPool.loadSprites fills it from archive 8.
     */
    static CacheEntry[] sprites;
}
