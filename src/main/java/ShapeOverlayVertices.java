/**
 * For each tile shape (see OverlayTriangleCounts) and each of the 13 points of a tile, whether the
 * point lies on the shape's overlay part (inside it or on its edge): an overlay that reaches a
 * corner of a neighbour blends into it, and an overlay point follows the other map's ground
 * (TerrainBuilder). Worked out from the shape triangles.
 */
final class ShapeOverlayVertices {
	/**
	 * There are 15 rows, one per tile shape, each of 13 points. Rows 0 and 13 are all overlay,
	 * while 12 and 14 have none. Every point is true here, in ShapeVertexFlags or in both. Shapes
	 * 7 and 8 swap rows between the two tables, and so do shapes 9 and 10.
	 */
	static boolean[][] isOverlay = {
			{true, true, true, true, true, true, true, true, true, true, true, true, true},
			{true, true, true, false, false, false, true, true, true, false, true, true, true},
			{true, false, false, false, false, true, true, true, true, false, false, false, false},
			{false, false, true, true, true, true, false, false, false, false, false, false, false},
			{true, true, true, false, false, true, false, false, true, true, true, true, true},
			{true, true, true, false, false, true, true, true, true, true, true, true, true},
			{true, true, false, false, false, true, true, true, true, true, true, false, true},
			{true, true, false, false, false, false, false, true, false, false, true, false, false},
			{false, true, true, true, true, true, true, true, true, true, true, true, true},
			{true, false, false, false, true, true, true, true, true, true, false, false, false},
			{true, true, true, true, true, false, false, false, true, true, true, true, true},
			{true, true, true, false, false, false, false, false, false, false, true, true, false},
			{false, false, false, false, false, false, false, false, false, false, false, false, false},
			{true, true, true, true, true, true, true, true, true, true, true, true, true},
			{false, false, false, false, false, false, false, false, false, false, false, false, false} };
}
