/**
 * Head of the free list of released RecyclableNodes, linked through their next field.
 */
final class NodePool {
    static RecyclableNode freeHead;
}
