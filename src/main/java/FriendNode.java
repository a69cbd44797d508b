/**
 * A member of a FriendGroup: its own links (inherited from Resource) hold it in a queue, its
 * DualLinkNode links in its group's entries. The inherited Resource timestamp is the key of the
 * group it belongs to, name the group's name, and inList tells how the group is found: by key in
 * FriendTable.table, or by name in GameStateReset.pendingGroups.
 */
final class FriendNode extends DualLinkNode {
    /**
     * The code the entry was queued with; ItemAppearance.processTimedEvents takes those whose code
     * LightnessSums.isControlCode accepts out of their group.
     */
    int code;
    /**
     * Only used to find the group when inList is false.
     */
    String name;
    /**
     * True means the group is found by key in FriendTable.table, false means by name in
     * pendingGroups.
     */
    boolean inList;
}
