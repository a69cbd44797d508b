/**
 * Models built for the scene and kept for reuse by a key of what built them: the players' worn
 * models (ItemAppearance) and the ringed ground-shadow discs (RendererNode.buildCachedModel).
 */
final class ModelCacheHolder {
	/**
	 * The key stands for what built the model, so two different builds must never share one.
	 */
	static NodeCache modelCache = new NodeCache(64);
}
