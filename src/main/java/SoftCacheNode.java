import java.lang.ref.SoftReference;

/**
 * A NodeCache node that holds its value through a SoftReference, so the collector may take it
 * under memory pressure; getValue is then null and the cache drops the node.
 */
final class SoftCacheNode extends CacheNode {
    private SoftReference reference;

    @Override
    final Object getValue(int guard) {
        // This is null once the collector has cleared the value, so callers must check for it.
        return reference.get();
    }

    @Override
    final boolean isFlagged(int guard) {
        return true;
    }

    SoftCacheNode(Object value, int size) {
        super(size);
        // Nothing here holds the value strongly.
        reference = new SoftReference(value);
    }
}
