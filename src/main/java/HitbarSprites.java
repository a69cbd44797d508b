/**
 * The hitbar sprites that BufferPool.loadSprites loads, and their group of archive 8 (which
 * nothing in the tree sets yet).
 */
final class HitbarSprites {
    /**
     * Null until BufferPool.loadSprites has run; hitbarDefault stays 0 unless set.
     */
    static CacheEntry[] sprites;
    static int hitbarDefault;
}
