/**
 * Icon sprites that BufferPool.loadSprites loads, and their group of archive 8 (which nothing in
 * the tree sets yet).
 */
final class IconSprites {
    /**
     * Null until loaded; spriteGroup stays 0 while nothing sets it.
     */
    static CacheEntry[] sprites;
    static int spriteGroup;
}
