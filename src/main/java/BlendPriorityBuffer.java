/**
 * For each corner slot of the tile being blended (0 to 7 round the edge, 12 slots reset per
 * tile), the priority of the overlay that set it, -1 while none has (TerrainBuilder.blendTileEdges).
 */
final class BlendPriorityBuffer {
	/**
	 * Has 13 slots, and 12 of them are reset to -1 for each tile.
	 */
	static int[] priorities = new int[13];
}
