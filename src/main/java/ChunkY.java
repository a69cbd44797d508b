/**
 * The scene y of the south-west tile of the 8x8 chunk that region updates apply to (see ChunkX).
 */
final class ChunkY {
	/**
	 * This is the chunk's origin. The server must set it before the region updates that use it
	 * arrive.
	 */
	static int offset;
}
