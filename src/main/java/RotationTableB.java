/**
 * Makes the soft replacement of a cache entry that has aged past its cache's limit: the value
 * is then held through a SoftReference, so the collector may reclaim it. ResourceCache2 loads
 * it by name, and both caches skip the demotion while there is none.
 */
final class RotationTableB {
    /** The corner bit of a corner piece for each of its four rotations; walls take DirectionOffsets.offsets. */
    static int[] entries = { 16, 32, 64, 128 };

    final CachedResource create(CachedResource entry, int guard) {
        // The key and size carry over, so the soft entry takes the old entry's place in the
        // cache's size count.
        return new SoftResource(entry.keyRef, entry.getValue((byte) -8), entry.size);
    }

    final CacheNode evict(CacheNode node, byte guard) {
        // Only the value and the size move to the soft node.
        return new SoftCacheNode(node.getValue(6), node.size);
    }
}
