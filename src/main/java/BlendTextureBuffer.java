/** For each corner slot of the tile being blended, the texture of the overlay that set it. */
final class BlendTextureBuffer {
	/**
	 * Filled slot for slot alongside the priorities and the scales.
	 */
	static int[] textures = new int[13];
}
