/**
 * For each tile shape (see OverlayTriangleCounts) and each of the 13 points of a tile, whether the
 * point lies on the shape's underlay part (inside it or on its edge). A point that does not
 * follows the ground under the map (TerrainBuilder). Worked out from the shape triangles.
 */
final class ShapeVertexFlags {
	/**
	 * There are 15 rows of 13 points, indexed as in ShapeOverlayVertices. Rows 12 and 14 are all
	 * underlay, while 0 and 13 have none. A point false here is true in ShapeOverlayVertices, and
	 * a point on a shape's edge is true in both, e.g. shape 1, point 2.
	 */
	static boolean[][] flags = {
			{false, false, false, false, false, false, false, false, false, false, false, false, false},
			{false, false, true, true, true, true, true, false, false, true, false, true, true},
			{true, true, true, true, true, true, false, false, true, true, true, true, true},
			{true, true, true, false, false, true, true, true, true, true, true, true, true},
			{true, false, true, true, true, true, true, true, true, false, false, false, false},
			{false, false, true, true, true, true, false, false, false, false, false, false, false},
			{false, true, true, true, true, true, false, false, false, true, false, true, true},
			{false, true, true, true, true, true, true, true, true, true, true, true, true},
			{true, true, false, false, false, false, false, true, false, false, true, false, false},
			{true, true, true, true, true, false, false, false, true, true, true, true, true},
			{true, false, false, false, true, true, true, true, true, true, false, false, false},
			{true, false, true, true, true, true, true, true, true, true, true, true, true},
			{true, true, true, true, true, true, true, true, true, true, true, true, true},
			{false, false, false, false, false, false, false, false, false, false, false, false, false},
			{true, true, true, true, true, true, true, true, true, true, true, true, true} };
}
