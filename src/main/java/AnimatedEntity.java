/**
 * The animated entities of the scene (AnimationState.animatedCount of them in use);
 * TileShapeBuilder.clearWorldData empties the list with the world.
 */
final class AnimatedEntity {
	/**
	 * Only the first AnimationState.animatedCount slots count; read no further.
	 */
	static SceneEntity[] entities;
}
