/**
 * Whether the player chose to see only friends' chat; with ChatSettings.friendsOnly set, others'
 * messages are then hidden.
 */
final class FriendsChatState {
	/**
	 * Others' messages are hidden only when both flags are set.
	 */
	static boolean friendsChatOnly;
}
