/**
 * Makes a GL sprite texture from a region of the frame (GlCacheEntry): the window rectangle at x,
 * y of width x height is copied into a new texture.
 */
final class SpriteFactory {

	/**
	 * AccumulatingTimerState.createSprite under the name GlCacheEntry calls it by: null for a guard
	 * below 51.
	 */
	static final ScaledGlTexture createSprite(int width, GlRenderContext context, int guard, int x, int y, int height) {
		// Arguments pass through unchanged, so callers must handle null when guard is below 51.
		return AccumulatingTimerState.createSprite(width, context, guard, x, y, height);
	}
}
