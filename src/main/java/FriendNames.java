/**
 * The names on the lobby friend list; FriendList.friendCount of them are in use.
 */
final class FriendNames {
	static String[] friendNameA = new String[200];
}
