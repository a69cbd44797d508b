/**
 * The corners of the triangle being emitted by TerrainBuilder.buildTileShaded: three, or six when
 * a side is split at its midpoint into two triangles.
 */
final class TriangleScratch {
	/**
	 * Six entries, which is enough for a side split into two triangles.
	 */
	static int[] vertices = new int[6];
}
