/**
 * The occlusion debug view: while it is on, the tiles the last frame hid are drawn over the
 * view (SceneTile2.renderScene ends each frame with it).
 */
final class OcclusionDebug {
	/** Whether the debug view is on. */
	static boolean enabled;

	/** Darkens, on the toolkit the scene was drawn with, the screen points of the hidden tiles. */
	static final void drawOcclusionDebug() {
		// Returns at once while off, or before there is a toolkit or a blocked map.
		if (!enabled || SceneSetup.toolkit == null || BlockMap.blocked == null)
			return;
		// One point array is reused for every tile; writePixels fills it.
		int[] point = new int[3];
		for (int x = 0; x < BlockMap.blocked.length; x++) {
			for (int y = 0; y < BlockMap.blocked[x].length; y++) {
				if (BlockMap.blocked[x][y])
					continue;
				// Grid index to world tile: the grid starts regionOffset tiles before the centre.
				int tileX = UnderlayDefinition.centerTileX - BoxOccluder.regionOffset + x;
				int tileY = GameState.reserved - BoxOccluder.regionOffset + y;
				// Tiles off the map, or any tile when there is no first scene, are passed over.
				if (tileX < 0 || tileY < 0 || tileX >= MapHeightLimit.limit || tileY >= MapLength.unusedCounterE
						|| SceneState.scenes == null || SceneState.scenes[0] == null)
					continue;
				// Tile coordinates are shifted to scene units; the height comes from the first
				// scene.
				SceneSetup.toolkit.writePixels(tileX << SceneConstants.tileShift,
						SceneState.scenes[0].getHeight(tileY, tileX, (byte) -15), tileY << SceneConstants.tileShift, point);
				SceneSetup.toolkit.fillRect(2, point[0] - 1, point[1] - 1, 0xff0000, 124, 2);
			}
		}
	}
}
