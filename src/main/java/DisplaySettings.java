/**
 * Finds a loc standing on a tile of the scene (ProfiledTerrainBuilder.findLocation, layer 2).
 */
final class DisplaySettings {
	/** The first loc linked into tile (x, z) of level that is a kind, or null. */
	static final SceneEntity createDecor(int level, int x, int z, Class kind) {
		SceneTile tile = SocketStreamBuffer.sceneTiles[level][x][z];
		// A tile with nothing built on it is null and holds no loc.
		if (tile == null)
			return null;
		for (RecyclableNode node = tile.locations; node != null; node = node.next) {
			// isInstance also matches subclasses of kind. The first match in the chain wins.
			if (kind.isInstance(node.target))
				return node.target;
		}
		return null;
	}
}
