/**
 * Per friend on the friend list (FriendList.friends), whether it is in the lobby.
 */
final class FriendLobbyFlags {
	/**
	 * Same index and size (200) as FriendList.friends.
	 */
	static boolean[] inLobby = new boolean[200];
}
