import jaggl.OpenGL;

/**
 * Base of the GL toolkit's textures of any target (1D, 2D, rectangle, 3D, cube): it owns one GL
 * texture name, counts its storage in GlRenderContext.textureMemory while it lives, and sets the
 * filtering once the image is uploaded. Subclasses can be attached to a framebuffer.
 */
abstract class GlTextureBase implements FramebufferAttachment {
	/** Set by the "orthotilesize" command, together with OrthoSettings.tileSize. */
	static int orthoTileSize;
	GlRenderContext renderContext;
	/** The GL target the texture is bound to, e.g. 3553 (GL_TEXTURE_2D) or 34037 (rectangle). */
	int target;
	int internalFormat;
	int textureName;
	/** The texel count the size in memory is worked out from. */
	private int texelCount;
	private boolean mipmapped;

	GlTextureBase(GlRenderContext renderContext, int target, int internalFormat, int texelCount, boolean mipmapped) {
		this.renderContext = renderContext;
		this.target = target;
		this.internalFormat = internalFormat;
		this.texelCount = texelCount;
		this.mipmapped = mipmapped;
		// The shared int buffer is written by the call and read back at once, before anything else
		// reuses it.
		OpenGL.glGenTextures(1, SharedBuffers.intBuffer, 0);
		textureName = SharedBuffers.intBuffer[0];
		// Counted when made; finalize takes off getByteSize again, so mipmapped must change only
		// through setMipmapped or the total drifts.
		renderContext.textureMemory += getByteSize();
	}

	/**
	 * Bytes of texture storage: texels times the bytes of the internal format, and 4/3 of that when
	 * the mip chain is there.
	 */
	private final int getByteSize() {
		int size = texelCount * renderContext.getBytesPerPixel(0, internalFormat);
		// For example, 256 x 256 texels at 4 bytes is 262144, and 349525 with mips (integer
		// division rounds down). size * 4 overflows an int past about 536 million bytes.
		return mipmapped ? size * 4 / 3 : size;
	}

	/** Records whether the uploaded image has its mip chain, which changes the size counted. */
	final void setMipmapped(boolean mipmapped, int guard) {
		if (this.mipmapped != mipmapped) {
			// Taken off at the old size and added at the new, so the running total matches what
			// finalize will free.
			renderContext.textureMemory -= getByteSize();
			this.mipmapped = mipmapped;
			renderContext.textureMemory += getByteSize();
		}
	}

	/**
	 * Sets the minifying and magnifying filters of the bound texture: linear, and linear between
	 * mip levels where the chain is there, or nearest when linear is false. Rectangle textures have
	 * no mip levels.
	 */
	final void configure(int guard, boolean linear) {
		// Bound first, because glTexParameteri acts on the texture bound to target.
		renderContext.bindTexture((byte) 99, this);
		boolean mipmaps = mipmapped && target != 34037;
		OpenGL.glTexParameteri(target, 10241, linear ? (mipmaps ? 9987 : 9729) : (mipmaps ? 9984 : 9728));
		OpenGL.glTexParameteri(target, 10240, linear ? 9729 : 9728);
	}

	@Override
	protected void finalize() throws Throwable {
		// A name of 0 marks it freed; zeroing it keeps the memory from being taken off twice.
		if (textureName > 0) {
			renderContext.freeTexture(textureName, (byte) 127, getByteSize());
			textureName = 0;
		}
		super.finalize();
	}
}
