/**
 * The names on the friend list (their number is AwtKeyboard.pendingFlag; the names they had before
 * are in Player.cachedNames).
 */
final class FriendList {
	static String[] friends = new String[200];
}
