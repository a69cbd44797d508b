/**
 * Takes an entity off the scene's lists of what waits to be drawn (GlIndexBuffer.renderScene) as
 * it goes into a draw buffer: it records the entity's depth from the centre of the drawn area
 * (SceneEntity.position), which picks its bucket when it is queued.
 */
final class EntityRegistry {
	static final void removeEntity(SceneEntity entity) {
		int centreX = (UnderlayDefinition.centerTileX << SceneConstants.tileShift) + (SceneConstants.tileSize >> 1);
		int centreZ = (GameState.reserved << SceneConstants.tileShift) + (SceneConstants.tileSize >> 1);
		int dx = entity.x - centreX;
		int dz = entity.z - centreZ;
		entity.position = (int) Math.sqrt((double) dx * dx + (double) dz * dz);
		entity.scale = 1;
	}
}
