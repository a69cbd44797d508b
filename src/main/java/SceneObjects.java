/**
 * Looks up the locs standing on a tile of the scene graph (SizedGlTexture.buildMinimapTexture).
 */
final class SceneObjects {

	/** The first loc standing on tile (x, y) of level that is a kind, or null. */
	static final SceneEntity getObject(int level, int x, int y, Class kind) {
		// Nothing checks bounds or nulls here, unlike SceneTileAccess.getTile, so level, x and y
		// must lie inside the scene.
		SceneTile tile = SocketStreamBuffer.sceneTiles[level][x][y];
		if (tile == null)
			return null;
		for (RecyclableNode node = tile.locations; node != null; node = node.next) {
			// Subclasses of kind match too, and the first in list order wins.
			if (kind.isInstance(node.target))
				return node.target;
		}
		return null;
	}
}
