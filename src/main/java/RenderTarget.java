/**
 * A surface a toolkit can draw a frame into: the native toolkit's NativeSurface, the GL toolkit's
 * renderbuffer.
 */
interface RenderTarget {
	/** The texture combiner's source that reads the result of the stage before (BlendSources.textureSource). */
	TextureStageConstant previousSource = new TextureStageConstant(2);
}
