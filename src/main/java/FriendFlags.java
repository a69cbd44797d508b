/**
 * Per name on the ignore list, whether it is marked (bit 1 of the flags the server sends).
 */
final class FriendFlags {
	/**
	 * 200 slots, by the same index as FriendNames.friendNameA.
	 */
	static boolean[] friendFlags = new boolean[200];
}
