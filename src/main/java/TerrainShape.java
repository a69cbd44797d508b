/**
 * A flat quad that stands for a run of walls merged across tiles (TileShapeBuilder.
 * buildTerrainShapes): type 1 runs along x at a fixed z, type 2 along z at a fixed x. Its four
 * corners are given as four z, four heights (y) and four x, in the same corner order.
 */
final class TerrainShape {
	int type;
	int plane;
	int[] cornerZ;
	int[] cornerY;
	int[] cornerX;

	TerrainShape(int type, int plane, int z1, int z2, int z3, int z4, int y1, int y2, int y3, int y4, int x1, int x2,
			int x3, int x4) {
		// 1 or 2 decides whether the run follows x or z.
		this.type = type;
		this.plane = plane;
		// The three arrays share one corner order, so index i of each describes the same corner.
		cornerZ = new int[] { z1, z2, z3, z4 };
		cornerY = new int[] { y1, y2, y3, y4 };
		cornerX = new int[] { x1, x2, x3, x4 };
	}
}
