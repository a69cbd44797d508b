/**
 * Per friend on the friend list (FriendList.friends), the world it is on, 0 when offline.
 */
final class FriendWorlds {
	/**
	 * Same index and size (200) as FriendList.friends; 0 means offline.
	 */
	static int[] worlds = new int[200];
}
