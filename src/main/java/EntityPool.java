/** Scene entities kept for reuse; TileShapeBuilder.clearWorldData drops them with the world. */
final class EntityPool {
	/**
	 * Holds entities of the current world only; they are dropped with it.
	 */
	static SceneEntity[] pooledEntities;
}
