/**
 * The tiles of the ground that are drawn this frame, as indices x + z * gridWidth; the first
 * GameLoader.visibleCount entries are in use (GlRegionScene). It only grows.
 */
final class VisibleIndexBuffer {
	/**
	 * Starts empty. Tile x 3, z 2 on a grid 104 wide is index 3 + 2 * 104 = 211.
	 */
	static int[] visibleIndices = new int[0];
}
