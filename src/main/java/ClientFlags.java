/**
 * isOffline: while set, FriendEntry.refreshFriend leaves its node alone. updatePending: cleared
 * when the world is reset (ObjectDefinition2.processLinkedQueue).
 */
final class ClientFlags {
    static boolean isOffline;
    static boolean updatePending;
}
