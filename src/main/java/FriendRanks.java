/**
 * Per friend on the friend list (FriendList.friends), the rank the player gave it.
 */
final class FriendRanks {
	/**
	 * Same index and size (200) as FriendList.friends.
	 */
	static int[] ranks = new int[200];
}
