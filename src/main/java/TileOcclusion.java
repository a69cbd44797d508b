/** Whether a tile of the scene is hidden by the occluders (HeapHolder.checkReachable). */
final class TileOcclusion {
	static final boolean checkReachable(int seed, int plane, int x, int y) {
		// Forwards unchanged; seed, plane, x and y keep their order.
		return HeapHolder.checkReachable(seed, plane, x, y);
	}
}
