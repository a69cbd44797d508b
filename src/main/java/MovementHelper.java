final class MovementHelper {

	static final void sendMessage(int opcode, int i, String s) {
		ChatBox.addChat(0, s, -126, "", i, "", "");
		if (opcode >= -124)
			record = null;
		messageCount++;
	}

	static int messageCount;
	/** The column scroll of the tiled frame's tile grid (TileGrid); TextureCube.initRenderState resets it. */
	static int globalCount;

	/* Walks the path found from the walker's first waypoint to (k, j), provided both ends lie inside the map. */
	static final void moveAlongPath(int i, int j, byte flag, Player walker, int k) {
		pathCount++;
		int l = walker.pathX[0];
		int i1 = walker.pathY[0];
		if (l < 0 || l >= ByteStore.mapSize || i1 < 0
				|| i1 >= SceneSize.mapLength || k < 0
				|| k >= ByteStore.mapSize || j < 0 || j >= SceneSize.mapLength)
			return;
		int j1 = PathFinder.findPath(-4, k, 0, RenderEffect.pathX, j, true, 0, i1, l,
				SceneStatics.collisionMaps[walker.plane], 0, 0,
				NumericTables.pathY, walker.getHeight(-12840), 0);
		// ~j1 equals -j1 - 1, so the second test returns whenever j1 is greater than 3.
		if (i < ~j1 || -4 > ~j1)
			return;
		// This runs k1 from 0 to j1 - 2. For example, j1 = 3 pushes two waypoints.
		for (int k1 = 0; ~(j1 - 1) < ~k1; k1++)
			walker.pushWaypoint(flag, RenderEffect.pathX[k1], i + 4, NumericTables.pathY[k1]);

	}

	static int pathCount;
	static int counter;
	static Record record = new Record("runescape", 0);

	public static void clearStatics(int byte0) {
		if (byte0 == 0) {
			shapeVertexXTables = null;
			record = null;
		}
	}

	static ShapeVertexXTable shapeVertexXTables[] = null;
}
