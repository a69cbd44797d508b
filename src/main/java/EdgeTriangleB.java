/**
 * The second corner of each triangle of the tile shapes drawn with split sides (TerrainBuilder.
 * buildTileShaded; the first corners are EmbossTextureOperation.adjacencyTable, the third
 * EdgeTriangleC.vertexC). These shapes cover the same overlay and underlay parts as the plain
 * shapes, overlay triangles first, but each side without a midpoint belongs to one triangle, from
 * its first to its second corner (UnderlayLoader.edgeTriangles), so that it can be split where a
 * neighbour's shape has a point on it.
 */
final class EdgeTriangleB {
	/**
	 * Row i is shape i. A row's length is that shape's triangle count and must equal the length of
	 * row i in EdgeTriangleC.vertexC. The counts are 4, 4, 3, 3, 3, 3, 6, 4, 4, 6, 6, 6 and 4.
	 */
	static int[][] vertexB = {
			{0, 2, 4, 6},
			{6, 0, 2, 4},
			{6, 0, 2},
			{2, 6, 0},
			{0, 2, 6},
			{6, 0, 2},
			{5, 6, 0, 1, 2, 4},
			{7, 2, 4, 4},
			{2, 4, 4, 7},
			{6, 6, 4, 0, 2, 2},
			{0, 2, 2, 6, 6, 4},
			{0, 0, 2, 4, 6, 6},
			{0, 2, 4, 6} };
}
