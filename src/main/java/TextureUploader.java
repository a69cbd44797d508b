/**
 * Drops FriendGroups that have no members left.
 */
final class TextureUploader {
    /**
     * As a holder: whether the frame-rate overlay lets the caches go and collects garbage when
     * memory use passes 96 MB (TextureSprite.drawWidgetTree); off unless set.
     */
    static boolean gcOnHighMemory;


    /* Takes the group out of FriendTable.table and out of GameStateReset.pendingGroups. */
    static final void release(FriendGroup group, byte guard) {
        // Two unlinks, one for each list the group sits in; dropping either call leaves the group
        // reachable from that list.
        group.unlink((byte) 80);
        group.unlink(1);
    }

	/**
	 * Whether each point (tile corner) around the camera is in view, the draw distance plus one on
	 * each side; SceneTile2.renderScene fills it from the toolkit's occlusion test.
	 */
	static boolean[][] pointVisibility;
}
