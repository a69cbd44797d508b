/**
 * Drops FriendGroups that have no members left.
 */
final class TextureUploader {

    /* Takes the group out of FriendTable.table and out of GameStateReset.pendingGroups. */
    static final void release(FriendGroup group, byte guard) {
        group.unlink((byte) 80);
        group.unlink(1);
    }
}
