/**
 * How many buffers LargeBufferStore holds.
 */
final class LargeBufferCount {
    /**
     * Bounded by the 50 slots of LargeBufferStore.buffers.
     */
    static int unusedIntB;
}
