/**
 * The models of the hint arrows (ProfileToggleOption.loadModel), by model id.
 */
final class ModelCaches {
	/**
	 * Keyed by model id, so an arrow model is built once while it stays in the cache.
	 */
	static NodeCache models = new NodeCache(64);
}
