/**
 * The scene x of the south-west tile of the 8x8 chunk that region updates apply to; the server
 * sets it (with ChunkY and PlaneState.createCount) before it sends the updates.
 */
final class ChunkX {
	/**
	 * This is the chunk's origin. The server must set it before the region updates that use it
	 * arrive.
	 */
	static int unusedA;
}
