/** Drops the models built for the scene (ModelCacheHolder.modelCache): TexGenEffect.clearCaches. */
final class ModelCache {
	static final void clear(int guard) {
		// guard is not passed on; the cache is given its own fixed value.
		ModelCacheHolder.modelCache.clear(-11294);
	}
}
