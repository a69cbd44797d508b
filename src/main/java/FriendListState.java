/**
 * The game cycle (TimeSource.defaultValue) when a friend list last changed, so that what shows it is redrawn.
 */
final class FriendListState {
	/**
	 * Compared with the current cycle to tell whether a redraw is due.
	 */
	static int lastUpdate;
}
