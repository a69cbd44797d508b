/**
 * Size of the frame around the game view, which IntHashTable.updateViewport derives from the
 * view's size per WindowModeState.lastMode.
 */
final class FrameBounds {
    /**
     * Zero until updateViewport first derives them.
     */
    static int frameWidth;
    static int frameHeight;
}
