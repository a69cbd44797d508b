/**
 * An entry of ResourceCache. It sits in the cache's table under the hash of keyRef and in the
 * recency list, is charged size, and holds its value strongly (CacheEntryValue) or softly
 * (SoftResource), which isLive tells apart. The inherited timestamp counts its age in sweeps.
 */
abstract class CachedResource extends DualLinkNode {
    Keyed keyRef;
    /**
     * Set by the constructor; it is what the cache charges for this entry.
     */
    int size;

    abstract Object getValue(byte seed);

    /* True for an entry whose value is only softly held and may be gone. */
    abstract boolean isLive(byte seed);

    CachedResource(Keyed keyRef, int size) {
        this.keyRef = keyRef;
        this.size = size;
    }
}
