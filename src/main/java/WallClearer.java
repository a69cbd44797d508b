/**
 * Takes the walls off a tile of the scene when the map removes a wall loc
 * (ProfiledTerrainBuilder.addLocation, layer 0).
 */
final class WallClearer {
	static final void clearWalls(int level, int x, int z) {
		SceneTile tile = SocketStreamBuffer.sceneTiles[level][x][z];
		// A tile that was never made has no walls to take off.
		if (tile != null) {
			SceneObjectRemover.remove(tile.floor);
			SceneObjectRemover.remove(tile.secondaryFloor);
			tile.floor = null;
			tile.secondaryFloor = null;
		}
	}
}
