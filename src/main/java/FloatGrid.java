/**
 * Stores a width by height array of floats and hosts two static scene helpers. isAreaClear returns
 * false unless both global flags are on and loading progress has reached 100; a single-tile area
 * then needs HeapHolder.checkReachable and ReadAheadBuffer.isAreaInside to pass, while a larger
 * area fails if any tile's visibilityCache entry equals -Occlusion.cycle and then needs
 * isAreaInside; each true result bumps a counter. scaleTileObjects multiplies the X and Z extents
 * of a tile's low and bridge floor objects by scale / (16 << (tileShift - 7)): with tileShift 7
 * the divisor is 16, so scale 24 turns extent 32 into 48.
 */
final class FloatGrid implements DataGrid {
	static int bufferCount;
	int width;
	int height;
	static float sharedValue;
	/** The light Y the environment fade started from. */
	static float startLightY;
	float[] values;
	static int checkCount;

	static final boolean isAreaClear(int mode, int maxZ, int maxX, int plane, int minZ, CircularBounds bounds, int minX) {
		checkCount++;
		if (ShapeVertexXTable.enabled && HighDetailFlag.enabled) {
			if (mode != 8833) {
				scaleTileObjects(-122, -47, 12, 24);
			}
			if (LoadingStage.progress < 100) {
				return false;
			}
			if (~maxX == ~minX && minZ == maxZ) {
				if (!HeapHolder.checkReachable(101, plane, minX, minZ)) {
					return false;
				}
				if (ReadAheadBuffer.isAreaInside(bounds, false)) {
					VisibilityStats.unusedCounter4++;
					return true;
				}
				return false;
			}
			for (int x = minX; ~x >= ~maxX; x++) {
				for (int z = minZ; ~z >= ~maxZ; z++) {
					if (-Occlusion.cycle == GameCanvas.visibilityCache[plane][x][z]) {
						return false;
					}
				}
			}
			if (!ReadAheadBuffer.isAreaInside(bounds, false)) {
				return false;
			}
			VisibilityStats.unusedCounter4++;
			return true;
		}
		return false;
	}

	FloatGrid(int width, int height) {
		this.height = height;
		this.width = width;
		values = new float[width * height];
	}

	static final void scaleTileObjects(int plane, int x, int z, int scale) {
		SceneTile tile = SocketStreamBuffer.sceneTiles[plane][x][z];
		if (tile != null) {
			FloorRenderableLow objectA = tile.lowFloor;
			FloorRenderableLow objectB = tile.bridgeFloor;
			if (objectA != null) {
				objectA.extentX = (short) (objectA.extentX * scale / (16 << SceneConstants.tileShift - 7));
				objectA.extentZ = (short) (objectA.extentZ * scale / (16 << SceneConstants.tileShift - 7));
			}
			if (objectB != null) {
				objectB.extentX = (short) (objectB.extentX * scale / (16 << SceneConstants.tileShift - 7));
				objectB.extentZ = (short) (objectB.extentZ * scale / (16 << SceneConstants.tileShift - 7));
			}
		}
	}
}
