/**
 * The names on the friend list (their number is AwtKeyboard.pendingFlag; the names they had before
 * are in Player.cachedNames).
 */
final class FriendList {
	/** How many entries of the lobby friend list (FriendNames.friendNameA and the arrays beside it) are in use. */
	static int friendCount;
	static String[] friends = new String[200];
}
