/**
 * Takes an entity off the scene's lists of what waits to be drawn (GlIndexBuffer.renderScene) as
 * it goes into a draw buffer: it records the entity's depth from the centre of the drawn area
 * (SceneEntity.position), which picks its bucket when it is queued.
 */
final class EntityRegistry {
	static final void removeEntity(SceneEntity entity) {
		// The centre of the drawn area in fine units: the centre tile's corner plus half a tile.
		int centreX = (UnderlayDefinition.centerTileX << SceneConstants.tileShift) + (SceneConstants.tileSize >> 1);
		int centreZ = (GameState.reserved << SceneConstants.tileShift) + (SceneConstants.tileSize >> 1);
		int dx = entity.x - centreX;
		int dz = entity.z - centreZ;
		// Straight-line distance in fine units. Squaring in double avoids int overflow; for
		// example, dx 300 and dz 400 give 500.
		entity.position = (int) Math.sqrt((double) dx * dx + (double) dz * dz);
		entity.scale = 1;
	}

	/**
	 * Puts a ground decoration loc (shape 22; ProfiledTerrainBuilder.addSceneObject) in the
	 * decoration slot of tile (x, z) of level, and at the front of the scene list it is drawn
	 * from, as ObjectDefinition.addObjectToWorld does: by hasModel and isTransparent. Nothing
	 * happens on a tile the scene does not have.
	 */
	static final void addEntity(int level, int x, int z, LocEntity entity) {
		GroundDecoration decoration = (GroundDecoration) entity;
		SceneTile tile = SceneTileAccess.getTile(level, x, z);
		if (tile == null)
			return;
		tile.decoration = decoration;
		// The same slot rule as the draw lists: 1 with the default grounds active, 0 otherwise.
		int listIndex = SceneState.scenes == DefaultSceneArray.defaultGrounds ? 1 : 0;
		if (decoration.hasModel(-108)) {
			if (decoration.isTransparent(47)) {
				// Pushed at the front, so each chain holds the newest decoration first.
				decoration.next = EntityListA.entities[listIndex];
				EntityListA.entities[listIndex] = decoration;
			} else {
				decoration.next = DefaultSceneArray.dynamicEntities[listIndex];
				DefaultSceneArray.dynamicEntities[listIndex] = decoration;
				// Only the opaque-model chain sets dynamicChanged; the other two chains do not.
				RegionLoader.dynamicChanged = true;
			}
		} else {
			decoration.next = EntityListB.entities[listIndex];
			EntityListB.entities[listIndex] = decoration;
		}
	}
}
