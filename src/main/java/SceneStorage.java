/** The scene's cache of entities; TileShapeBuilder.clearWorldData drops it with the world. */
final class SceneStorage {
	/**
	 * Null until set, and again once the world is dropped.
	 */
	static SceneEntity[] entityCache;
}
