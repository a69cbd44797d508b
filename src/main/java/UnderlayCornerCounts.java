/**
 * How many times DefaultOnStateHandler.pollConnection has switched to the other endpoint during
 * the current connection (at most 2).
 */
final class UnderlayCornerCounts {
	/**
	 * Static, so it starts at 0, which means still on the first endpoint.
	 */
	static int attemptCount;
}
