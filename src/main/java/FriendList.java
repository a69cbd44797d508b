/**
 * The names on the friend list (their number is AwtKeyboard.pendingFlag; the names they had before
 * are in Player.cachedNames).
 */
final class FriendList {
	/** How many names the ignore list holds (FriendNames.friendNameA and the arrays beside it). */
	static int friendCount;
	/**
	 * 200 slots; a count past 200 would index out of bounds.
	 */
	static String[] friends = new String[200];
}
