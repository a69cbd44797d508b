/**
 * The count of client cycles that the hover text's effects move with
 * (CachingTimerState.drawHoverText). Nothing counts it yet.
 */
final class Timer {
	/**
	 * A static int, so it starts at 0 until something counts it.
	 */
	static int tick;
}
