/**
 * Reads the scene's tiles (SocketStreamBuffer.sceneTiles) by level and tile coordinates.
 */
final class SceneTileAccess {

	/** The tile, or null where there is none or the coordinates are outside the scene. */
	static final SceneTile getTile(int plane, int x, int y) {
		SceneTile[][][] tiles = SocketStreamBuffer.sceneTiles;
		if (tiles == null || plane < 0 || plane >= tiles.length)
			return null;
		// Each axis is checked against the array actually held, so arrays of any size are handled.
		if (x < 0 || x >= tiles[plane].length || y < 0 || y >= tiles[plane][x].length)
			return null;
		return tiles[plane][x][y];
	}
}
