/**
 * Sprite group ids of archive 8. hitmarks: Sprite group of archive 8 read by BufferPool.loadSprites and counted by ArchiveStatus; nothing in the tree sets it yet.
 */
final class SpriteGroups {
    /**
     * Starts at 0, so BufferPool.loadSprites reads group 0 until something sets it.
     */
    static int hitmarks;
}
