/**
 * Per skill on the lobby screen, the value the server sends as a byte.
 */
final class CurrentTick {
	/**
	 * There are 25 slots, one for each skill, each holding a byte the server sent.
	 */
	static int[] valueArrayB = new int[25];
}
