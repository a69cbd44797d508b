/** Makes bridges of the scene's tiles (ProfiledTerrainBuilder.smoothOverlays). */
final class TileFlagger {

	/**
	 * Tile (x, z) has a bridge (bit 2 of its plane 1 flags): every plane of the column moves one
	 * down, so the bridge is drawn and walked on as the lowest plane, and the ground that was under
	 * it hangs below it as the lowest tile's linkedTile. A tile keeps the plane it is drawn on, one
	 * above the slot it now sits in (ByteArrayNode.initTileLayers counts the same way).
	 */
	static final void flagBlockedTile(int x, int z) {
		SceneTile[][][] tiles = SocketStreamBuffer.sceneTiles;
		SceneTile ground = tiles[0][x][z];
		// Shifts from the bottom up, so each slot is read before it is overwritten.
		for (int plane = 0; plane < tiles.length - 1; plane++)
			tiles[plane][x][z] = tiles[plane + 1][x][z];
		// The top slot is emptied, since its tile now sits one lower.
		tiles[tiles.length - 1][x][z] = null;
		// An empty column gets a new tile, so the old ground still has a tile to hang from.
		if (tiles[0][x][z] == null)
			tiles[0][x][z] = new SceneTile(1);
		tiles[0][x][z].linkedTile = ground;
	}
}
