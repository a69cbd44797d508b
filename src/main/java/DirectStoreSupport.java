/**
 * Set once ObjectHandle.decodeResource failed to keep data in a DirectByteStore; later data then
 * stays in plain arrays.
 */
final class DirectStoreSupport {
    /**
     * Once set, it stays set, so plain arrays are used from then on.
     */
    static boolean disabled;
}
