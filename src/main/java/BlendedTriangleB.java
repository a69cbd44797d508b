/**
 * The second corner of each triangle of the tile shapes drawn with blended overlays (TerrainBuilder.
 * buildTileShaded; the first corners are EdgeDetectOperation.indexTables, the third HighDetailFlag.
 * blendedVertexC). These shapes cut the underlay part further so that the colours of neighbouring
 * overlays blend into its corners; the triangle listed for a side (TextureSprite.neighbourOffsets)
 * runs from its first to its second corner along that side. Each shape covers the same overlay
 * and underlay parts as the plain shape, overlay triangles first.
 */
final class BlendedTriangleB {
	/**
	 * One row per shape and one corner index per triangle, overlay triangles first; row 1 has six
	 * triangles, and its last four are underlay.
	 */
	static int[][] vertexB = {
			{0, 2, 4, 6},
			{6, 0, 2, 4, 5, 3},
			{6, 0, 2, 2},
			{2, 5, 6, 1},
			{0, 2, 6},
			{6, 0, 2},
			{5, 6, 0, 1, 2, 4},
			{7, 7, 1, 2, 4, 4},
			{2, 4, 4, 7},
			{6, 6, 4, 0, 2, 1, 3, 3},
			{0, 2, 2, 6, 6, 4},
			{0, 0, 2, 6, 0, 6, 4, 3},
			{0, 2, 4, 6} };
}
