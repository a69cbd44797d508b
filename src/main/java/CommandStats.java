/** How many times option 7 was sent for a player named in a command (IdleInputStream). */
final class CommandStats {
	/**
	 * It only counts up, by one for each option 7 sent.
	 */
	static int commandCount;
}
