/**
 * The shared 128x128 noise texture (LookupTimerState), made once for the toolkit by
 * CircularBounds.initCachedArrays or TextureLoader.loadTextures.
 */
final class NoiseTextures {
	static Object noiseTexture;
}
