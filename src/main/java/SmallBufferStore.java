/**
 * Free 100-byte buffers of BufferPool, up to 1000.
 */
final class SmallBufferStore {
    /**
     * All 1000 places start empty; the ones in use hold 100-byte buffers.
     */
    static byte[][] buffers = new byte[1000][];
}
