/**
 * Takes the wall decorations off a tile of the scene when the map removes a wall decoration loc
 * (ProfiledTerrainBuilder.addLocation, layer 1).
 */
final class TileOverlayClearer {
	static final void clearOverlay(int level, int x, int z) {
		SceneTile tile = SocketStreamBuffer.sceneTiles[level][x][z];
		if (tile != null) {
			SceneObjectRemover.remove(tile.lowFloor);
			SceneObjectRemover.remove(tile.bridgeFloor);
			// Cleared after removal, so the tile no longer refers to the removed decorations.
			tile.lowFloor = null;
			tile.bridgeFloor = null;
		}
	}
}
