/**
 * The scene icon sprites that BufferPool.loadSprites loads from archive 8.
 */
final class SceneIconSprites {
    /**
     * Static and shared by the whole client; starts null.
     */
    static CacheEntry[] sprites;
}
