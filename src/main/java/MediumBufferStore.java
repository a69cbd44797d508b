/**
 * Free 5000-byte buffers of BufferPool, up to 250.
 */
final class MediumBufferStore {
    /**
     * At most 250 free buffers; slots at or past MediumBufferCount.flagCount are not in use.
     */
    static byte[][] buffers = new byte[250][];
}
