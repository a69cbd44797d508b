/**
 * Puts the walls of a loc on their tile of the scene (ProfiledTerrainBuilder.addSceneObject): the
 * first in the tile's floor slot, the second (a corner's other side, or null) in its
 * secondaryFloor slot.
 */
final class WallEntityRegistry {
	static final void addWallEntity(int level, int x, int z, WallEntity first, WallEntity second) {
		SceneTile tile = SceneTileAccess.getTile(level, x, z);
		if (tile == null)
			return;
		// A null wall leaves the slot's old wall in place rather than clearing it.
		if (first != null)
			tile.floor = first;
		if (second != null)
			tile.secondaryFloor = second;
	}
}
