/**
 * Margins between the frame and the game view on each side (IntHashTable.updateViewport).
 */
final class FrameOffsets {
    /**
     * Zero until updateViewport first sets them.
     */
    static int marginX;
    static int marginY;
}
