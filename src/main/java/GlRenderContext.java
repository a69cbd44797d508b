/**
 * The OpenGL toolkit. Beside the drawing calls of every RenderContext it holds the GL state that
 * its textures, render buffers and shaders read back, and the device calls they make through it.
 * The concrete toolkit fills the fields when it opens the device: the capability flags from the
 * extensions, the pixel type from the byte order.
 */
abstract class GlRenderContext extends HardwareToolkit {

	/** Set by the "showcolmap" and "hidecolmap" commands: the minimap then draws collision flags. */
	static boolean drawCollisionFlags;
	/** Non-power-of-two texture sizes are allowed. */
	boolean npotSupported;
	/** Textures may carry a level-of-detail bias. */
	boolean biasSupported;
	/** The GL data type of 32-bit BGRA pixel uploads, which depends on the byte order. */
	int pixelDataType;
	/** Bytes of texture storage in use; each texture adds its size and subtracts it on release. */
	int textureMemory;
	/** The target bound on each texture unit, 0 where none is. */
	int[] boundTextureTargets;
	int windowHeight;
	int animationTick;
	/** The features of the toolkit, by number (RegionHeightSource.isEnabled). */
	RegionHeightSource heightSource = new RegionHeightSource();

	GlRenderContext(OverlayDefinitions definitions) {
		super(definitions);
	}

	/**
	 * Bytes per pixel of a GL internal format, as render buffers count their size. Formats that
	 * are not listed count 4 bytes.
	 */
	final int getBytesPerPixel(int guard, int internalFormat) {
		// Render buffers count their size with this, e.g. a 256 by 256 GL_RGBA16F buffer is
		// 256*256*8 = 524288 bytes.
		switch (internalFormat) {
		case 6406: // GL_ALPHA
		case 6409: // GL_LUMINANCE
		case 32828: // GL_ALPHA8
		case 32832: // GL_LUMINANCE8
		case 36168: // GL_STENCIL_INDEX8
			return 1;
		case 6410: // GL_LUMINANCE_ALPHA
		case 32837: // GL_LUMINANCE8_ALPHA8
		case 33189: // GL_DEPTH_COMPONENT16
			return 2;
		case 6407: // GL_RGB
		case 32849: // GL_RGB8
		case 33190: // GL_DEPTH_COMPONENT24
			return 3;
		case 34842: // GL_RGBA16F
		case 34843: // GL_RGB16F
			return 8;
		case 34836: // GL_RGBA32F
			return 16;
		case 34837: // GL_RGB32F
			return 12;
		// GL_RGBA, GL_RGBA8 and any format not named above count 4 here.
		default:
			return 4;
		}
	}

	abstract int getActiveTextureUnit(int guard);

	/**
	 * The GL toolkit takes the unit first (TexGenEffect, GlGraphics.setActiveUnit); the sprites and
	 * water of the other hardware toolkits (TextureSprite, WaterEffect) pass it second.
	 */
	abstract void setActiveTextureUnit(int unit, int guard);

	abstract void bindTexture(int unit, SessionListener texture);

	abstract void bindTexture(byte guard, GlTextureBase texture);

	/** A GL texture that is also a texture surface (GlTexture2D) binds as a GL texture. */
	final void bindTexture(int unit, TextureSurface texture) {
		// The cast picks the SessionListener overload; without it the call would resolve to this
		// method and recurse without end.
		bindTexture(unit, (SessionListener) texture);
	}

	abstract void setTexture(byte guard, Texture texture);

	abstract void setTextureMode(int mode, int offset);

	abstract void freeTexture(int textureId, byte guard, int size);

	abstract void deleteRenderbuffer(byte guard, int renderbufferId, int size);

	abstract void releaseHandle(int handle, int guard);

	/** Deletes a shader or program object (ObjectHandle, GlHandle) once it is collected. Callers pass -46. */
	abstract void releaseHandle(byte guard, long handle);

	abstract void release(long handle, boolean now);

	/** Scratch that buffer objects are mapped through (GlIndexBuffer.lock). */
	jaclib.memory.Buffer mapBuffer;
	/** True where the machine stores the high byte first; index data is written in its order (ShadowMap). */
	boolean bigEndian;
	/** Scratch for pixels on their way to a texture, a 128 by 128 byte image at least (ShadowMap). */
	byte[] scratchBytes = new byte[16384];

	/** The bytes of an index of the GL type: 5121 (unsigned byte), 5123 (unsigned short) or 5125 (unsigned int). */
	final int elementSize(int type, byte guard) {
		// Any type other than 5121 and 5123 counts 4, e.g. 1000 indices of 5123 take 2000 bytes.
		if (type == 5121)
			return 1;
		if (type == 5123)
			return 2;
		return 4;
	}

	/** Indices of the GL type made from length bytes of data from offset. */
	abstract IndexBuffer createIndexBuffer(byte[] data, int type, boolean dynamic, int offset, int length);

	/** Draws count indices of indices from offset as primitives of the GL mode (4 is GL_TRIANGLES). */
	abstract void drawElements(boolean flag, int offset, int mode, int count, IndexBuffer indices);
}
