/**
 * Makes the empty GL texture a sprite of the GL toolkit is drawn into (GlCacheEntry): a plain 2D
 * texture where the device takes the size, else a rectangle texture, else a 2D texture padded to
 * powers of two of which only width x height is used.
 */
final class GlTextureFactory {

	/** format is the internal format: 6408 (GL_RGBA) or 6407 (GL_RGB). Callers pass -104. */
	static final ScaledGlTexture create(int height, int format, int width, GlRenderContext context, byte guard) {
		// Power-of-two sizes fit a plain 2D texture even where the device lacks the size support.
		if (context.npotSupported || (BitTest.isPowerOfTwo(0, width) && BitTest.isPowerOfTwo(0, height)))
			return new ScaledGlTexture(context, 3553, format, width, height);
		if (context.biasSupported)
			return new ScaledGlTexture(context, 34037, format, width, height);
		// Only width x height of the padded texture is drawn into; the rest is left unused.
		return new ScaledGlTexture(context, format, width, height, TextureSizes.roundUp(23714, width),
				TextureSizes.roundUp(23714, height));
	}
}
