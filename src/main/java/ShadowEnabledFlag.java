/**
 * Lets go of the memory the caches hold on to: every loader's cache drops its strong hold on the
 * entries in use, so that the garbage collector may take what nothing else uses ("gc", "compact",
 * and the frame-rate overlay when memory runs high). RecordHeader.resetAllCaches is the sweep
 * by age that runs as the game goes on.
 */
final class ShadowEnabledFlag {

	/**
	 * The font with the given id as the toolkit draws it, or null while its sprites or metrics
	 * are not loaded yet (DisplayListCache.loadModel).
	 */
	static final TextRenderer loadFont(RenderContext toolkit, boolean force, int guard, int fontId) {
		ShapeVertexXTable font = DisplayListCache.loadModel(fontId, toolkit, force, false);
		// Null while the font is not loaded, so callers must allow for no font yet.
		return font == null ? null : font.textRenderer;
	}

	/** Callers pass -1. */
	static final void releaseMemory(int guard) {
		// Each loader drops its strong hold; entries that are still used elsewhere survive.
		TextureCube.overlayLoader.releaseInUse((byte) -128);
		TextureCube.sums.clearAllCaches(-12);
		AngleMath.animationLoader.clearCaches(-32400);
		OverlayDefinition.objectCacheLoader.trimCache((byte) 28);
		DisplayListCache.cache.clearCache((byte) 41);
		RenderLayer.cacheManager.clearCaches(14);
		DefinitionCache.clearAllCaches(2);
		// The script cache is shared, so its release runs under the cache's own lock.
		synchronized (ScriptExecutor.scriptCache) {
			ScriptExecutor.scriptCache.releaseInUse(-127);
		}
	}
}
