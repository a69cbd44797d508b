/**
 * How many buffers MediumBufferStore holds.
 */
final class MediumBufferCount {
    /**
     * The number of used slots of MediumBufferStore.buffers, from 0 to 250.
     */
    static int flagCount;
}
