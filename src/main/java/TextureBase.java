import jagdx.IDirect3DBaseTexture;

/**
 * Base of the Direct3D toolkit's textures: the toolkit that made it, the pixel format and the kind
 * of data (bytes, half floats or floats) of its texels, and the filter that the toolkit sets on the
 * sampler when it binds the texture (LocationSpawn.smoothFilter or NearestFilter.sharpFilter).
 */
abstract class TextureBase implements SessionListener {
	D3dContext context;
	PixelFormat format;
	BufferData usage;
	boolean mipmapped;
	/** Texels of the top level, as the texture was asked for. */
	int texelCount;
	/**
	 * Every texture starts with the smooth filter, since the constructor takes none.
	 */
	ClientSession filter = LocationSpawn.smoothFilter;

	TextureBase(D3dContext context, PixelFormat format, BufferData usage, boolean mipmapped, int texelCount) {
		this.context = context;
		this.format = format;
		this.usage = usage;
		this.mipmapped = mipmapped;
		this.texelCount = texelCount;
	}

	/** The device texture; null when check is true. */
	abstract IDirect3DBaseTexture getBaseTexture(boolean check);

	@Override
	public void onEvent(byte guard, ClientSession filter) {
		// guard is unused, and the last filter sent replaces the one before.
		this.filter = filter;
	}
}
