/**
 * A toolkit that keeps textures on the device (the GL and Direct3D toolkits): its TextureCache
 * asks it for device textures made from the pixels of the texture source.
 */
abstract class RenderToolkit extends RenderContext {
	/** Width and height of the textures it makes, unless a texture is defined as small (64). */
	int textureSize;

	RenderToolkit(OverlayDefinitions definitions) {
		super(definitions);
	}

	/**
	 * Tells whether createFloatTexture can be used on this toolkit.
	 */
	abstract boolean supportsFloatTextures();

	abstract TextureSurface createFloatTexture(int width, boolean alpha, int guard, PixelFormat format, int height,
			float[] pixels);

	/**
	 * The int-pixel counterpart of createFloatTexture; mipmap and alpha are chosen on each call.
	 */
	abstract TextureSurface createTexture(boolean mipmap, int width, int height, int[] pixels, boolean alpha);
}
