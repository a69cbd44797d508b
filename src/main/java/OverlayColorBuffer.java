/**
 * For each corner slot of the tile being blended, the colour the overlay that set it blends with
 * (OverlayColorLookup.colourFor; TerrainBuilder.blendTileEdges).
 *
 * As a holder: how many of DynamicObjects.dynamicEntities are in use (TileShapeBuilder.clearWorldData),
 * and the render thread queue the next culled entity is handed to (ProfiledTerrainBuilder.
 * updateEntityVisibility), which goes round the queues in turn.
 */
final class OverlayColorBuffer {
	static int[] colours = new int[13];
	static int entryCount;
	static int batchIndex;
}
