/**
 * A NodeCache node holding its value strongly.
 */
final class CacheNodeValue extends CacheNode {
    private Object value;

    @Override
    final Object getValue(int guard) {
        return value;
    }

    @Override
    final boolean isFlagged(int guard) {
        // Always false, because the value is held strongly and the collector cannot clear it.
        return false;
    }

    CacheNodeValue(Object value, int size) {
        super(size);
        this.value = value;
    }
}
