/**
 * For each tile shape drawn with split sides (see EdgeTriangleB), how many of its first triangles
 * are drawn with the overlay.
 */
final class EdgeOverlayCounts {
	/**
	 * One entry per shape, as the rows of EdgeTriangleB.vertexB. Shape 0 draws all 4 of its
	 * triangles with the overlay, and shape 12 draws none.
	 */
	static int[] counts = {4, 2, 1, 1, 1, 2, 3, 1, 3, 3, 3, 2, 0};
}
