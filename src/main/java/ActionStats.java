/** How many times option 4 was sent for a player named in a command (IdleInputStream). */
final class ActionStats {
	/**
	 * A running count of the option 4 sends for the named player.
	 */
	static int actionCount;
}
