/**
 * How the game view sits in its window: 0 grows the frame around it by FrameOffsets' margins, 1
 * tiles it over TileGrid, 2 makes the frame the size of the view (IntHashTable.updateViewport).
 */
final class WindowModeState {
    /**
     * Zero until set, which is the mode that grows the frame by the margins.
     */
    static int lastMode;
}
