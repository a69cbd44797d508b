/**
 * The texture combiner's source that reads the bound texture (TextLookup.primaryColor is the
 * vertex colour, RenderTarget.previousSource the stage before).
 */
final class BlendSources {
	/**
	 * Stage constant 0 picks the bound texture as the combiner's source.
	 */
	static TextureStageConstant textureSource = new TextureStageConstant(0);
}
