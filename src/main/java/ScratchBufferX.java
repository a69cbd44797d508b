/**
 * The screen x of the corners of the tile being rasterized into a shadow mask
 * (GlRegionScene.rasterizeTriangles). It only grows, so it may be longer than the tile's corners.
 */
final class ScratchBufferX {
	/**
	 * Starts empty and grows with the first tile; read only as many entries as the tile has
	 * corners.
	 */
	static int[] scratchX = new int[0];
}
