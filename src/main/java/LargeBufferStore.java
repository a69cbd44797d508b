/**
 * Free 30000-byte buffers of BufferPool, up to 50.
 */
final class LargeBufferStore {
    /**
     * Only the outer array is made; each slot stays null until a buffer is stored.
     */
    static byte[][] buffers = new byte[50][];
}
