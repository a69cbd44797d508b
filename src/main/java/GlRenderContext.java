import jaclib.memory.Buffer;
import jaclib.memory.Stream;
import jaclib.memory.heap.NativeHeap;

/**
 * The OpenGL toolkit. Beside the drawing calls of every RenderContext it holds the GL state that
 * its textures, render buffers, shaders and the GL terrain (GlRegionScene) read back, and the
 * device calls they make through it. The concrete toolkit fills the fields when it opens the
 * device: the capability flags from the extensions, the pixel type from the byte order, the
 * viewport and the light from each frame's setup.
 */
abstract class GlRenderContext extends RenderContext {

	/** Set by the "showcolmap" and "hidecolmap" commands: the minimap then draws collision flags. */
	static boolean drawCollisionFlags;
	/** Non-power-of-two texture sizes are allowed. */
	boolean npotSupported;
	/** Textures may carry a level-of-detail bias. */
	boolean biasSupported;
	/** The GL data type of 32-bit BGRA pixel uploads, which depends on the byte order. */
	int pixelDataType;
	int byteOrderFlag;
	/** Bytes of texture storage in use; each texture adds its size and subtracts it on release. */
	int textureMemory;
	/** The target bound on each texture unit, 0 where none is. */
	int[] boundTextureTargets;
	int windowHeight;
	int viewportWidth;
	int viewportHeight;
	int defaultHeight;
	int savedX;
	int savedY;
	int scaleX;
	int scaleY;
	int screenShift;
	/** The sun direction, and the factors of the lit and the shadowed side. */
	float[] lightDir = new float[3];
	float lightAmbient;
	float lightFactor;
	float shadowFactor;
	int animationTick;
	TextureBinding defaultSampler;
	NativeHeap nativeHeap;

	GlRenderContext(OverlayDefinitions definitions) {
		super(definitions);
	}

	/**
	 * Bytes per pixel of a GL internal format, as render buffers count their size. Formats that
	 * are not listed count 4 bytes.
	 */
	final int getBytesPerPixel(int guard, int internalFormat) {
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
		default:
			return 4;
		}
	}

	abstract int getActiveTextureUnit(int guard);

	abstract void setActiveTextureUnit(int unit, int guard);

	abstract void bindTexture(int unit, TextureBinding texture);

	abstract void bindTexture(byte guard, GlTextureBase texture);

	abstract void setTexture(byte guard, Texture texture);

	abstract void setTextureMode(int mode, int offset);

	abstract void freeTexture(int textureId, byte guard, int size);

	abstract void deleteRenderbuffer(byte guard, int renderbufferId, int size);

	abstract void releaseHandle(int handle, int guard);

	abstract void release(long handle, boolean now);

	abstract BufferHandle acquireBuffer(int type, int size);

	abstract Stream openStream(int offset, Buffer buffer);

	abstract ShaderBuffer createShaderBuffer(int size, boolean dynamic);

	abstract RateTables createRateTable(PackedEntryList[] layout, boolean dynamic);

	abstract void bindBuffer(boolean dynamic, ShaderBuffer buffer, int slot);

	abstract void setRateTable(byte guard, RateTables tables);

	abstract void setVertexLayout(int layout);

	abstract ShaderInstance getProgram(byte guard);

	abstract float[] mapMatrix(byte guard);

	abstract void resetState(byte guard);

	abstract void applyState(byte guard);

	abstract void applyTextureState(int guard);

	abstract void setShaderTexture(int guard, int textureId);

	abstract void disableTextures(int guard);

	abstract void setTextureUnit(int guard, int mode);

	/** The combiner arguments are the toolkit's own source and operand constants. */
	abstract void setSamplerSlots(int guard, Object first, Object second);

	abstract void bindState(int stage, int operand, Object source);

	abstract void bindSampler(byte guard, Object source, int operand);

	abstract void setCapability(int capability, boolean enabled);

	abstract void setDepthWrite(boolean enabled, int guard);

	abstract void setColorWrite(boolean colour, boolean alpha);

	abstract void setAlphaTest(byte guard, boolean enabled);

	abstract void setStencil(boolean enabled, int mode, int guard, boolean write);

	abstract void enableBlend(byte guard);

	abstract void setFog(byte guard, boolean enabled);

	abstract void setLighting(boolean enabled);

	abstract void setViewport(int x, int y, int height);

	abstract void drawTriangles(int triangleCount, int firstIndex, int guard, int vertexCount, Object blendMode, int firstVertex, BufferHandle indices);
}
