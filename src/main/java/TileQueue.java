/** The x half of the flood fill's 4096-entry tile queue; TileVertexBuffer.yQueue holds the y half. */
final class TileQueue {
	/**
	 * Entry i pairs with yQueue[i]; both must keep the same length.
	 */
	static int[] xQueue = new int[4096];
}
