/**
 * English day names as HTTP dates write them, indexed by Calendar.DAY_OF_WEEK - 1 (Sunday first).
 */
final class GraphicsStateHandlerSub {
	/**
	 * Order matters: index 0 must stay Sunday to match Calendar.DAY_OF_WEEK - 1.
	 */
	static String[] dayNames = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
}
