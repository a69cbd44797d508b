/**
 * addTileObject acts only when x lies in 1 to ByteStore.mapSize - 2 and y in 1 to
 * SceneSize.mapLength - 2; a type below 3 on a tile that FadeSettings.isBlockedTile reports is
 * raised by one. It continues when the levelMode preference is not 0 or TileVisibility.isVisible
 * accepts the spot, and only while SocketStreamBuffer.sceneTiles exists. It then adds a location
 * to RegionHeightSource.mainMap and, for a non-negative tileObjectId, a scene object, with
 * groundDecoration set to 1 for that call and the saved value restored afterwards. resetTables,
 * for arguments of 80 or more, allocates 50 empty TileShapeBuilder slots; resetCaches drops both
 * caches.
 */
final class TileObjectUtils {

	static int flagCount;
	static Cache2 cache2;
	static int resetTablesCalls;
	static int addTileObjectCalls;
	static Cache cache;

	static {
		flagCount = 0;
		cache2 = new Cache2(14, 1);
		cache = new Cache(53, 8);
	}

	public static void resetCaches(byte i) {
		cache2 = null;
		cache = null;
		int check = 108 / ((14 - i) / 61);
	}

	static final void resetTables(int i) {
		if (i >= 80) {
			TileObjectUtils.resetTablesCalls++;
			ClientIOException.tileShapeBuilders = new TileShapeBuilder[50];
			TimerState.unusedIntD = 0;
		}
	}

	static final void addTileObject(int x, int plane, int y, int type, int rotation, int tileObjectId,
			int offsetX, int offsetY, boolean isSouthWest) {
		if (!isSouthWest)
			TileObjectUtils.addTileObject(35, -41, -6, 121, -90, 64, -28, -91, true);
		TileObjectUtils.addTileObjectCalls++;
		if (x >= 1 && y >= 1 && x <= ByteStore.mapSize - 2 && ~y >= ~(-2 + SceneSize.mapLength)) {
			int adjustedType = type;
			if (~adjustedType > -4 && FadeSettings.isBlockedTile(x, y, (byte) 99))
				adjustedType++;
			if (~StartupLoader.preferences.levelMode.getValue((byte) 43) != -1
					|| TileVisibility.isVisible(y, PlaneState.currentPlane, -1,
							adjustedType, x)) {
				if (SocketStreamBuffer.sceneTiles != null) {
					RegionHeightSource.mainMap.addLocation(y, x, (byte) 126,
							SceneStatics.collisionMaps[type], rotation, SceneSetup.toolkit, type);
					if (~tileObjectId <= -1) {
						int savedState = StartupLoader.preferences.groundDecoration
								.getValue((byte) 43);
						StartupLoader.preferences.setValue(true, 1,
								StartupLoader.preferences.groundDecoration);
						RegionHeightSource.mainMap.addSceneObject(
								SceneStatics.collisionMaps[type], offsetY,
								SceneSetup.toolkit, 122, type, tileObjectId, x, adjustedType,
								y, plane, offsetX);
						StartupLoader.preferences.setValue(true, savedState,
								StartupLoader.preferences.groundDecoration);
					}
				}
			}
		}
	}
}
