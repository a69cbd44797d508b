/**
 * The shared 128x128 pattern texture (multifractal noise, SpriteCacheTimerState), made once for
 * the toolkit by CircularBounds.initCachedArrays or TextureLoader.loadTextures.
 */
final class PatternTextures {
	/**
	 * Null until one of the two loaders builds it; after that it is shared.
	 */
	static Object patternTexture;
}
