/**
 * Which levels of a tile are shown while only the levels up to the one looked at are (StateOwner
 * .levelMode 0): the locs that are built (TileObjectUtils.addTileObject) and the tiles the minimap
 * draws (SizedGlTexture.buildMinimapTexture).
 */
final class TileVisibility {

	/** Whether what stands on plane at (x, y) shows when level is the one looked at: it is up to that level. */
	static final boolean isVisible(int y, int level, int guard, int plane, int x) {
		// Only plane and level are compared; x and y never change the answer.
		return plane <= level;
	}

	/**
	 * Whether the minimap can draw tile (x, y) of level: every loc standing on it has its models
	 * in the model archive (LocDefinition.isLoaded). An empty tile is ready.
	 */
	static final boolean isLoaded(int level, int y, int x, byte guard) {
		SceneTile tile = SocketStreamBuffer.sceneTiles[level][x][y];
		if (tile == null)
			return true;
		boolean loaded = true;
		// &= keeps looping after a miss, so isLoaded is called for every loc on the tile.
		for (RecyclableNode node = tile.locations; node != null; node = node.next) {
			// Nodes without a target are skipped and count as loaded.
			if (node.target != null)
				loaded &= DefinitionStore.locDefinitions.getDefinition(0, node.target.getHeight(5875)).isLoaded((byte) 0);
		}
		return loaded;
	}
}
