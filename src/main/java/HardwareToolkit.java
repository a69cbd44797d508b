import jaclib.memory.Buffer;
import jaclib.memory.Stream;
import jaclib.memory.heap.NativeHeap;
import jaclib.memory.heap.NativeHeapBuffer;

/**
 * A toolkit that draws through a device's fixed-function texturing (TextureSprite, TileOverlay):
 * each draw binds its textures, sets the combiner's sources and operations and the blend, loads
 * the vertex and texture matrices and submits a quad. The concrete toolkit maps every call to its
 * device.
 *
 * It also draws the ground of these toolkits (GlRegionScene) from vertex buffers (ShaderBuffer),
 * index buffers (IndexBuffer) and a vertex layout (RateTables), with the ground's shadow mask
 * (TileOverlay, LightnessSums) and the point lights on it (LightMesh). The concrete toolkit fills
 * the fields when it opens the device and sets up each frame.
 */
abstract class HardwareToolkit extends RenderContext {
	/** 0 when packed colours go into vertex streams blue first (GlRegionScene, LightMesh). */
	int byteOrderFlag;
	int viewportWidth;
	int viewportHeight;
	int defaultHeight;
	int savedX;
	int savedY;
	/** The camera's tilt factors the ground projects shadow sprites with (>> 8). */
	int scaleX;
	int scaleY;
	/** A shadow mask cell is 1 << screenShift ground units (MaskRaster, TileOverlay). */
	int screenShift;
	/** The sun direction, and the factors of the lit and the shadowed side. */
	float[] lightDir = new float[3];
	float lightAmbient;
	float lightFactor;
	float shadowFactor;
	/** Bound while the ground draws its light masks. */
	TextureSurface defaultSampler;
	/** The falloff texture of a point light's mask (LightMesh). */
	TextureSurface texture;
	/**
	 * The concrete toolkit sets this when it opens the device; allocateBuffer needs it.
	 */
	NativeHeap nativeHeap;

	HardwareToolkit(OverlayDefinitions definitions) {
		super(definitions);
	}

	/** The matrix that places a unit quad on the screen for the next draw. */
	abstract RasterizerMatrix getVertexMatrix(byte guard);

	/** The matrix that maps the unit quad to texture coordinates on the active texture unit. */
	abstract RasterizerMatrix getTextureMatrix(int guard);

	/** Loads the matrix of the given mode (MatrixModes) for the active texture unit. */
	abstract void loadMatrix(byte guard, TextureStageConstant mode);

	/** Clears the texturing state of every unit before a draw sets its own. */
	abstract void resetTextureState(int guard);

	/** Puts the texturing state back as it was before resetTextureState. Callers pass 86. */
	abstract void restoreTextureState(byte guard);

	/** Binds the texture to the active unit; null unbinds it. Callers pass 0. */
	abstract void bindTexture(int guard, Texture texture);

	/**
	 * Later bindTexture and loadMatrix calls act on this unit.
	 */
	abstract void setActiveTextureUnit(int guard, int unit);

	/** The blend with the frame: 0 none, 1 alpha blending, 2 additive. */
	abstract void setBlendMode(int guard, int mode);

	/** How the constant colour joins the texture: 0 replaces it, 1 modulates, 2 adds. */
	abstract void setColorMode(int guard, int mode);

	/** The constant (tint) colour, ARGB. Callers pass Integer.MAX_VALUE for guard. */
	abstract void setConstantColor(int color, int guard);

	/** The source (BlendSources, TextLookup.primaryColor, RenderTarget.previousSource) of argument operand of the colour combiner. */
	abstract void setColorOperand(int guard, int operand, TextureStageConstant source);

	/** The source of argument operand of the alpha combiner. Callers pass 18. */
	abstract void setAlphaOperand(byte guard, TextureStageConstant source, int operand);

	/** The operations (ClipMinY.replaceMode, ShaderParams.modulateMode) of the colour and alpha combiners. Callers pass 22228. */
	abstract void setCombineModes(int guard, TextureStageConstant colorMode, TextureStageConstant alphaMode);

	/** Starts a quad with the state set up; endQuad draws it. */
	abstract void submitQuad(boolean textured);

	/**
	 * Completes the quad that submitQuad began; the two calls go in pairs.
	 */
	abstract void endQuad(int guard);

	/**
	 * Whether textures of format with data of type can be made (mipmapped where mipmaps is set):
	 * LightnessSums builds the ground shadow as a luminance texture where they can, and as an ARGB
	 * one otherwise. The device stand-in makes every format the code names.
	 */
	boolean supportsFormat(boolean mipmaps, BufferData type, PixelFormat format) {
		// Rejects only a null type or format; any named pair counts as supported.
		return type != null && format != null;
	}

	/** A texture of width by height pixels of the type and format, left empty. Callers pass -89. */
	abstract TextureSurface createTexture(BufferData type, int height, byte guard, int width, PixelFormat format);

	/** A texture filled with the ARGB pixels from offset, scanline apart. Callers pass -105. */
	abstract TextureSurface createTextureFromPixels(boolean mipmaps, int offset, int height, int width, int[] pixels, int guard, int scanline);

	/** A shared index buffer for size indices of type bytes each, to be filled and drawn at once. */
	abstract IndexBuffer acquireBuffer(int type, int size);

	/** An index buffer of its own, sized by setStride (LightMesh, LightnessSums). */
	abstract IndexBuffer createVertexBuffer(boolean dynamic, byte guard);

	/** A block of size bytes of the native heap, to stream vertices into before an upload. */
	final NativeHeapBuffer allocateBuffer(boolean flag, int guard, int size) {
		// If nativeHeap is not yet set, this throws NullPointerException.
		return nativeHeap.a(size, flag);
	}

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

	abstract void setCapability(int capability, boolean enabled);

	abstract void setDepthWrite(boolean enabled, int guard);

	abstract void setColorWrite(boolean colour, boolean alpha);

	abstract void setAlphaTest(byte guard, boolean enabled);

	abstract void setStencil(boolean enabled, int mode, int guard, boolean write);

	abstract void enableBlend(byte guard);

	abstract void setFog(byte guard, boolean enabled);

	abstract void setLighting(boolean enabled);

	/** The alpha below which a light mask's pixels are dropped. Callers pass -27653. */
	abstract void setAlphaRef(int guard, byte alpha);

	/** Binds texture for a light mask. Callers pass 119. */
	abstract void setTexture(byte guard, TextureSurface texture);

	abstract void setViewport(int x, int y, int height);

	/**
	 * Draws triangleCount triangles (primitive InvertOperation.viewOffset) from indices, which use
	 * vertexCount vertices from firstVertex. Callers pass -13847.
	 */
	abstract void drawTriangles(int triangleCount, int firstIndex, int guard, int vertexCount, ViewOffset primitive, int firstVertex, IndexBuffer indices);

	/** setTexture for callers that pass the guard as an int (LightnessSums.drawShadow). */
	final void setTexture(int guard, TextureSurface texture) {
		// The cast keeps only the low 8 bits of guard; for example, 375 becomes 119.
		setTexture((byte) guard, texture);
	}

	/** drawTriangles under the name the ground shadow calls it by (LightnessSums.drawShadow). */
	final void drawVertices(int triangleCount, int firstIndex, int guard, int vertexCount, ViewOffset primitive, int firstVertex, IndexBuffer indices) {
		// Arguments are passed on in the same order.
		drawTriangles(triangleCount, firstIndex, guard, vertexCount, primitive, firstVertex, indices);
	}

	/**
	 * A width by height texture of 8-bit pixels of format, filled from pixels (createTexture, then
	 * updateTextureBytes): the ground shadow (LightnessSums). Callers pass false and 12413.
	 */
	final TextureSurface createTexture(int width, int height, boolean mipmap, int guard, byte[] pixels, PixelFormat format) {
		// Made empty first, then filled from offset 0 with rows width apart, so pixels must hold
		// at least width * height bytes (4096 for 64 x 64).
		TextureSurface texture = createTexture(BufferData.byteData, height, (byte) 0, width, format);
		texture.updateTextureBytes(0, 0, width, height, 0, pixels, format, width, (byte) 120);
		return texture;
	}

	/** A width by height texture of ARGB pixels (createTextureFromPixels): the ground shadow (LightnessSums). */
	final TextureSurface createTextureFromInts(boolean mipmap, int width, int height, int[] pixels, boolean alpha) {
		// Starts at offset 0 with rows width apart, so pixels needs at least width * height ints.
		return createTextureFromPixels(mipmap, 0, height, width, pixels, 0, width);
	}
}
