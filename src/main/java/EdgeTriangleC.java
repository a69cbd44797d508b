/** The third corner of each triangle of the tile shapes drawn with split sides (see EdgeTriangleB). */
final class EdgeTriangleC {
	/**
	 * Rows and their lengths match EdgeTriangleB.vertexB exactly; triangle j of shape i is
	 * vertexB[i][j], vertexC[i][j].
	 */
	static int[][] vertexC = {
			{12, 12, 12, 12},
			{12, 12, 12, 12},
			{5, 5, 5},
			{5, 5, 5},
			{5, 5, 5},
			{5, 5, 5},
			{12, 12, 12, 12, 12, 12},
			{1, 1, 1, 7},
			{1, 1, 7, 1},
			{8, 9, 9, 8, 8, 9},
			{8, 8, 9, 8, 9, 9},
			{11, 10, 11, 11, 11, 10},
			{12, 12, 12, 12} };
}
