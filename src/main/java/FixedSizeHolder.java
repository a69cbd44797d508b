/**
 * Width of the view when the window does not size it (TextureSlot.pickValue,
 * SpriteCacheTimerState.paintCanvas).
 */
final class FixedSizeHolder {
    /**
     * A static int, so it stays 0 until something sets it.
     */
    static int unusedCounterA;
}
