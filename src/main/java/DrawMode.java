/**
 * How many FriendNodes are waiting; FriendEntry.refreshFriend counts one down as it takes one.
 */
final class DrawMode {
    /**
     * Counted down by one for each FriendNode taken. Zero means none are waiting.
     */
    static int activeCount;
}
