/**
 * Per friend on the friend list (FriendList.friends), the name of the world it is on.
 */
final class SettingState {
	/**
	 * Fixed at 200 entries, each at its friend's slot in FriendList.friends.
	 */
	static String[] friendWorldNames = new String[200];
}
