/**
 * One of the three tile styles that a spawn record names by index (StringArrayUtil.getDefaultStyles).
 * The class also holds the y half of the flood fill's 4096-entry tile queue; TileQueue.xQueue
 * holds the x half.
 */
final class TileVertexBuffer {
	static int[] yQueue = new int[4096];
}
