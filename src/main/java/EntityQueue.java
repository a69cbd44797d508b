/**
 * Scene entities waiting to be handled (QueueState.queuedCount of them); TileShapeBuilder.
 * clearWorldData empties the queue with the world.
 */
final class EntityQueue {
	/**
	 * Only the first QueueState.queuedCount entries are queued.
	 */
	static SceneEntity[] queuedEntities;
}
