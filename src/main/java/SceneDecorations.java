/**
 * Looks up the decorations hung on the walls of a tile of the scene graph
 * (SizedGlTexture.buildMinimapTexture).
 */
final class SceneDecorations {

	/** The first wall decoration of tile (x, y) of level, or null. */
	static final FloorRenderableLow getDecoration(int level, int x, int y) {
		SceneTile tile = SocketStreamBuffer.sceneTiles[level][x][y];
		// An empty tile has no SceneTile object, so it gives null rather than a decoration.
		if (tile == null)
			return null;
		return tile.lowFloor;
	}
}
