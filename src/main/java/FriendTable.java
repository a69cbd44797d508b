/**
 * The FriendGroups by the key of their nodes.
 */
final class FriendTable {
    static TrigTable table = new TrigTable(64);
}
