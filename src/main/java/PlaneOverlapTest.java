/**
 * A message type of a small protocol: its id (below 32, the index of EntityNode's table) and its
 * size, where -1 and -2 mark a length sent before the body. The class also holds the gradient
 * function of the 3D noise (TimerState) and the alpha of the flashing minimap markers.
 */
final class PlaneOverlapTest {
	/** Subtracted from 255 to give the opacity of the flashing minimap markers. */
	static int flashAlpha;
	/** A sprite group of archive 8 (CameraState.loadSpriteIndices), loaded by BufferPool.loadSprites. */
	static int spriteGroup;
	int id;
	int size;

	PlaneOverlapTest(int id, int size) {
		this.id = id;
		this.size = size;
	}

	/**
	 * The gradient noise contribution of one lattice corner: the low four bits of hash choose one
	 * of twelve edge directions of a cube (four of them twice), dotted with the offset (x, y, z)
	 * from that corner.
	 */
	static final int computeGradient(int hash, int z, byte guard, int y, int x) {
		int direction = hash & 15;
		int u = direction < 8 ? x : y;
		int v = direction < 4 ? y : direction == 12 || direction == 14 ? x : z;
		return ((direction & 1) == 0 ? u : -u) + ((direction & 2) == 0 ? v : -v);
	}
}
