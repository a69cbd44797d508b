/**
 * The flat quads that stand for runs of flat-topped tiles (ProfiledTerrainBuilder.smoothOverlays
 * merges the tiles marked flat, bit 4 of the tile flags, into rectangles of at least 4 tiles and
 * adds one quad each through TileQuadRenderer.drawTileQuad). They are kept apart from the merged
 * walls (LandscapeNode.shapes), which TileShapeBuilder.buildTerrainShapes builds again from
 * scratch. At most one per tile of the largest scene (4 planes of 256 by 256).
 */
final class OverlaySmoothing {
	/**
	 * 4 * 256 * 256 = 262144 slots, one for each tile of the largest scene.
	 */
	static TerrainShape[] shapes = new TerrainShape[4 * 256 * 256];
	static int shapeCount;

	/** Drops the quads of the map built before, as a map's building ends. */
	static final void begin() {
		// Nulling only the used slots lets the old quads be collected while the array is kept.
		for (int index = 0; index < shapeCount; index++)
			shapes[index] = null;
		shapeCount = 0;
	}
}
