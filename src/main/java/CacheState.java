/**
 * The count that ObjectDefinition2.getCachedCount reports.
 */
final class CacheState {
    /**
     * A static int, so it reads 0 until it is assigned.
     */
    static int cacheLevel;
}
