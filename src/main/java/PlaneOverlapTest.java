/**
 * A message type of a small protocol: its id (below 32, the index of EntityNode's table) and its
 * size, where -1 and -2 mark a length sent before the body. The class also holds the gradient
 * function of the 3D noise (TimerState) and the alpha of the flashing minimap markers.
 */
final class PlaneOverlapTest {
	/**
	 * Reads a quick-chat message's head: the phrase id as a short. The phrase's values follow in
	 * the stream (ConfigDefinition.describe reads them). Every caller passes 14442.
	 */
	static final DefaultPlaneY readPlane(int guard, Streams stream) {
		DefaultPlaneY message = new DefaultPlaneY();
		// Read unsigned, so phrase ids run from 0 to 65535.
		message.quickChatId = stream.readUShort((byte) 64);
		// Looked up at once, so the phrase's entry is fixed when the head is decoded.
		message.planeText = EntryRegistry.entryList.getEntry(message.quickChatId, -101);
		return message;
	}
	/** Subtracted from 255 to give the opacity of the flashing minimap markers. */
	static int flashAlpha;
	/** A sprite group of archive 8 (CameraState.loadSpriteIndices) for BufferPool.loadSprites. */
	static int spriteGroup;

	/**
	 * How many of the loading screens' font files are there: each font of the table
	 * (IntMath.intArray) has its sprites in the loading screens' archive (ArraySorter.archive32) and
	 * its metrics in archive 13. Loading waits until this reaches EdgeScanner.getTableSizeBytes.
	 */
	static final int getLoadedBytes(int guard) {
		int[] fonts = IntMath.intArray;
		// With no font table yet, nothing counts as loaded.
		if (fonts == null)
			return 0;
		int count = 0;
		// Each font counts up to twice, once per archive: 3 fonts fully ready give 6.
		for (int i = 0; i < fonts.length; i++) {
			if (ArraySorter.archive32.isGroupReady(fonts[i], 9330))
				count++;
			if (LoadingArchives.archive13.isGroupReady(fonts[i], 9330))
				count++;
		}
		return count;
	}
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
		// Directions 12 to 15 repeat edges: 12 and 14 pair y with x, 13 and 15 pair y with z.
		int v = direction < 4 ? y : direction == 12 || direction == 14 ? x : z;
		// Bit 0 negates u and bit 1 negates v; hash 5 gives -x + z.
		return ((direction & 1) == 0 ? u : -u) + ((direction & 2) == 0 ? v : -v);
	}

	/** A test of a component's settings: whether bit 20 (0x100000) is set. Callers pass false; x plays no part. */
	static final boolean test(int x, boolean guard, int flags) {
		return (flags & 0x100000) != 0;
	}

	/**
	 * Whether the screen triangle (x1, y1, z1), (x2, y2, z2), (x3, y3, z3) lies wholly behind the
	 * occluders drawn this frame (Streams.checkPlaneOverlap, on the points FrameDefinition.projectPoint
	 * gives). The occluders' depth is not rasterised anywhere in the code, so no triangle is found
	 * hidden and every tile stays drawn. Callers pass -5630.
	 */
	static final boolean overlaps(int x2, int x3, int z2, int y1, int y2, int y3, int x1, int guard, int z3, int z1) {
		return false;
	}
}
