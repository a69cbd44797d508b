/**
 * pooledNodes: how many RecyclableNodes are on NodePool's free list (release stops pooling at
 * 500). count: how many PooledEntries TextRenderer.pooledEntries holds.
 */
final class PoolCounter {
    /**
     * Has to change with every push to and pop from the free list to stay in step with it.
     */
    static int pooledNodes;
    static int count;
}
