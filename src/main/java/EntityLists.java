/**
 * Puts the wall decorations of a loc on their tile of the scene (ProfiledTerrainBuilder.
 * addSceneObject): the first in the tile's lowFloor slot, the second (the other face of a
 * diagonal, or null) in its bridgeFloor slot.
 */
final class EntityLists {
	/**
	 * Only a non-null decoration replaces a slot, so passing null leaves the tile's current one in
	 * place.
	 */
	static final void insertIntoLists(int level, int x, int z, DecorEntity first, DecorEntity second) {
		SceneTile tile = SceneTileAccess.getTile(level, x, z);
		// A position the scene has no tile for is ignored.
		if (tile == null)
			return;
		if (first != null)
			tile.lowFloor = first;
		if (second != null)
			tile.bridgeFloor = second;
	}

	/** The scene's active entities; TileShapeBuilder.clearWorldData drops them with the world. */
	static SceneEntity[] activeEntities;
}
