/**
 * Tile shapes: a tile's ground is cut into triangles whose corners are the 13 points of a
 * tile (TerrainBuilder: 0 to 7 round the edge from the south-west corner, 8 to 11 inside, 12 the
 * centre). Shape 0 is the whole tile under its overlay, 12 the whole tile under its underlay, 1
 * to 11 split the tile between the two, and 13 and 14 are shapes 0 and 12 cut at a corner.
 * For each shape, how many of its triangles (the first ones in the shape tables OggStreamHandler.
 * tables, ShapeVertexXTable.lookupTable and ToggleSetting.gridSizes) are drawn with the overlay.
 */
final class OverlayTriangleCounts {
	/**
	 * Indexed by shape 0 to 14. Shapes 12 and 14 are 0 because the underlay-only shapes draw no
	 * overlay triangles.
	 */
	static int[] counts = {2, 1, 1, 1, 1, 2, 2, 1, 3, 3, 3, 2, 0, 4, 0};
}
