/**
 * How many buffers SmallBufferStore holds.
 */
final class SmallBufferCount {
    /**
     * At most 1000, the length of SmallBufferStore.buffers.
     */
    static int count;
}
