/**
 * Width of the game view, as IntHashTable.updateViewport last set it.
 */
final class WindowWidth {
    static int windowWidth;
}
