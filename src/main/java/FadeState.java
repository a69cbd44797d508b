/**
 * fadeTimer: Sprite group of archive 8 read by BufferPool.loadSprites and counted by ArchiveStatus; nothing in the tree sets it yet.
 */
final class FadeState {
    static int fadeTimer;
}
