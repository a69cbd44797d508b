/**
 * A ResourceCache entry holding its value strongly.
 */
final class CacheEntryValue extends CachedResource {
    private Object value;

    @Override
    final Object getValue(byte seed) {
        return value;
    }

    @Override
    final boolean isLive(byte seed) {
        // Always false here, since the value is held strongly for as long as the entry exists.
        return false;
    }

    CacheEntryValue(Keyed key, Object value, int size) {
        super(key, size);
        this.value = value;
    }
}
