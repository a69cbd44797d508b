/**
 * How many entity nodes EntityReserve.queue keeps for reuse (at most 20).
 */
final class NodeReserve {
	/**
	 * Starts at zero: nothing is kept for reuse when the client starts.
	 */
	static int count;
}
