/**
 * Finds what stands on a tile of the scene: a wall of a given class (MinimapPainter
 * rebuildSpriteMasks), or the piece in one of the tile's loc layers (ClickDispatcher).
 */
final class TileObjects {
	/** The wall on tile (x, z) of plane that is a kind, or null: the tile's first wall, then its second. */
	static final Class367_Sub2_Sub5 find(int plane, int x, int z, Class kind) {
		SceneTile tile = SocketStreamBuffer.sceneTiles[plane][x][z];
		if (tile == null)
			return null;
		// Checked before secondaryFloor, so when both walls match, the first one wins.
		if (kind.isInstance(tile.floor))
			return (Class367_Sub2_Sub5) tile.floor;
		if (kind.isInstance(tile.secondaryFloor))
			return (Class367_Sub2_Sub5) tile.secondaryFloor;
		return null;
	}

	/**
	 * The piece in loc layer layer of tile (x, y) of plane: 0 its wall, 1 its wall decoration, 2
	 * the first of the locs standing on it, 3 the decoration on its ground; null for an empty layer
	 * or tile. Callers pass 7.
	 */
	static final SceneEntity getObject(int x, int guard, int y, int plane, int layer) {
		SceneTile tile = SocketStreamBuffer.sceneTiles[plane][x][y];
		if (tile == null)
			return null;
		if (layer == 0)
			return tile.floor;
		if (layer == 1)
			return tile.lowFloor;
		// Only the head of the loc list; the tile's other locs are not returned.
		if (layer == 2)
			return tile.locations == null ? null : tile.locations.target;
		if (layer == 3)
			return tile.decoration;
		// Layers outside 0 to 3 give null rather than throwing.
		return null;
	}
}
