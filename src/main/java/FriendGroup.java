/**
 * A named group of FriendNodes. It sits in FriendTable.table under its nodes' key and in
 * GameStateReset.pendingGroups; counter counts its uses since ObjectDefinition2.processLinkedQueue
 * last looked at it.
 */
final class FriendGroup extends DualLinkNode {
    String groupName;
    NodeLinkedList entries = new NodeLinkedList();
    int counter;

    /**
     * Takes node out of the group; true when that leaves the group empty.
     */
    final boolean tryRemove(byte guard, FriendNode node) {
        // Unlinks only the node's DualLinkNode links; its queue links are left as they were.
        node.unlink(1);
        // The emptiness test comes after the unlink; on true, the caller decides what becomes of
        // the empty group.
        return entries.getFirst((byte) -13) == null;
    }
}
