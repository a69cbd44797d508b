/**
 * The slots of the players in view, the local player first; EntityNode.unusedCounter of them are
 * in use.
 */
final class LocalPlayerList {
	/**
	 * There is room for 2048 slots; the count of slots in use must stay within that.
	 */
	static final int[] indices = new int[2048];
}
