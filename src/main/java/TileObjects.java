/**
 * Finds a wall of a given class on a tile of the scene (MinimapPainter.rebuildSpriteMasks).
 */
final class TileObjects {
	/** The wall on tile (x, z) of plane that is a kind, or null: the tile's first wall, then its second. */
	static final Class367_Sub2_Sub5 find(int plane, int x, int z, Class kind) {
		SceneTile tile = SocketStreamBuffer.sceneTiles[plane][x][z];
		if (tile == null)
			return null;
		if (kind.isInstance(tile.floor))
			return (Class367_Sub2_Sub5) tile.floor;
		if (kind.isInstance(tile.secondaryFloor))
			return (Class367_Sub2_Sub5) tile.secondaryFloor;
		return null;
	}
}
