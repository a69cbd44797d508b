/**
 * Wraps a byte array as a list node and hosts static scene helpers: projecting a tile-overlay
 * vertex to screen coordinates, testing bit 2048 of a flag word, sizing per-group object arrays
 * from archive3's group count, clearing file-cache references and filling missing scene tiles
 * below a level.
 */
final class ByteArrayNode extends DualLinkNode
{
	byte[]	data;
	static int depthLimit;
	static int projectCalls;
	static int flagCheckCalls;
	static int allocCalls;
	static int	unusedCounterC;
	static int	unusedCounterD;
	static int unblockedCalls;
	static int	unusedCounterE;
	
	/**
	 * The vertex is transformed into the shared Record.intBuffer, whose element 2 is depth; points
	 * closer than 50 are rejected with the overlay untouched. Otherwise screen x = bufferX *
	 * factorX / depth + centerX, e.g. 100 * 512 / 256 + 256 = 456, and component picks the buffer
	 * element used for y.
	 */
	static final boolean projectPoint(int component, int vertex, TileOverlay2 overlay) {
		projectCalls++;
		ObjectHandle.rasterizer.drawTexture(overlay.vertexX[vertex], overlay.vertexY[vertex], overlay.vertexZ[vertex], Record.intBuffer);
		int depth = Record.intBuffer[2];
		if (depth < 50)
			return false;
		overlay.screenX[vertex] = ((short) (((Record.intBuffer[0] * ProjectionScaleX.factorX) / depth) + ProjectionCentre.centerX));
		overlay.screenY[vertex] = ((short) (((Record.intBuffer[component] * ResourceSub28.scaleFactor) / depth) + ModelRenderer.frameCount));
		overlay.screenZ[vertex] = (short) depth;
		return true;
	}
	
	static final boolean isUnblocked(int value, int guard, int flags) {
		if (guard != -30127)
			projectPoint(100, 30, null);
		unblockedCalls++;
		if (((flags & 2048) == 0))
			return false;
		return true;
	}
	
	static final boolean isUnblockedFlag(int flags, int guard, int unused) {
		flagCheckCalls++;
		// Any guard above -29 yields false whatever the flags are.
		if (guard > -29)
			return false;
		if (((flags & 2048) == 0))
			return false;
		return true;
	}
	
	ByteArrayNode(byte[] bytes) {
		data = bytes;
	}
	
	static final void allocateRegionArrays(boolean bool) {
		allocCalls++;
		ResourceCache.objectDefinitions = new ObjectDefinition[RenderLayer.archive3.getGroupCount(bool)][];
		ClippedRenderer.clippedGroups = (new ObjectDefinition[RenderLayer.archive3.getGroupCount(true)][]);
		BlockMap.groupFlags = new boolean[RenderLayer.archive3.getGroupCount(bool)];
	}
	
	static {
		depthLimit = 999999;
		unblockedCalls = 0;
		unusedCounterE = 0;
	}

    public static void clearFileCaches(int size) {
        fileCacheIndex = null;
        if (size != 0) {
            fileSystem = null;
        }
        fileSystem = null;
    }

    static FileCacheIndex fileCacheIndex;

    static long lastAccess;
    static final void initTileLayers(int level, int x, int y) {
        boolean hasBase = SocketStreamBuffer.sceneTiles[0][x][y] != null
                && SocketStreamBuffer.sceneTiles[0][x][y].linkedTile != null;
        // Walks from the given level down to 0, creating only missing tiles; new tiles get plane +
        // 1 when the level-0 tile, checked before any creation, has a linked tile.
        for (int layer = level; layer >= 0; layer--) {
            if (SocketStreamBuffer.sceneTiles[layer][x][y] == null) {
                SceneTile sceneTile = SocketStreamBuffer.sceneTiles[layer][x][y] = new SceneTile(layer);
                if (hasBase) {
                    sceneTile.plane++;
                }
            }
        }
    }

    static FileSystem fileSystem;
}
