/**
 * The names on the friend list under the name StallingInputStream.isNameListed reads them by:
 * the same array as FriendList.friends (AwtKeyboard.pendingFlag of them are in use).
 */
final class NameListHolder {
	/**
	 * Bound once at class load: if FriendList.friends later gets a new array, this keeps the old
	 * one.
	 */
	static final String[] names = FriendList.friends;
}
