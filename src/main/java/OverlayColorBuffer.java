/**
 * For each corner slot of the tile being blended, the colour the overlay that set it blends with
 * (OverlayColorLookup.colourFor; TerrainBuilder.blendTileEdges).
 *
 * As a holder: the render thread queue the next culled entity is handed to (ProfiledTerrainBuilder.
 * updateEntityVisibility), which goes round the queues in turn.
 */
final class OverlayColorBuffer {
	/**
	 * Thirteen slots, one for each of the tile's 13 points.
	 */
	static int[] colours = new int[13];
	static int batchIndex;
}
