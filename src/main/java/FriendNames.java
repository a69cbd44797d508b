/**
 * The names on the ignore list; FriendList.friendCount of them are in use.
 */
final class FriendNames {
	/**
	 * Slots at or past FriendList.friendCount hold nothing in use.
	 */
	static String[] friendNameA = new String[200];
}
