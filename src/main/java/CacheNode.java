/**
 * A node of NodeCache. It sits in the cache's table under its key and in the recency list, is
 * charged size, and holds its value either strongly (CacheNodeValue) or softly (SoftCacheNode),
 * which isFlagged tells apart. The inherited timestamp counts its age in sweeps.
 */
abstract class CacheNode extends DualLinkNode {
    /**
     * The amount this node is charged in its cache, set at construction.
     */
    int size;

    abstract Object getValue(int guard);

    /* True for a node whose value is only softly held and may be gone. */
    abstract boolean isFlagged(int guard);

    CacheNode(int size) {
        this.size = size;
    }
}
