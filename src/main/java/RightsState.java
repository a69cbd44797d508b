/**
 * Set once the server reports a staff level of 0 or 1 for the player.
 */
final class RightsState {
	/**
	 * False until the server's report sets it.
	 */
	static boolean isStaff;
}
