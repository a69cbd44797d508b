/**
 * Number of RecyclableNodes on NodePool's free list; release stops pooling at 500.
 */
final class PoolCounter {
    static int pooledNodes;
}
