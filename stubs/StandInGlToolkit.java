import jaclib.memory.Buffer;
import jaclib.memory.Stream;
import jaggl.OpenGL;
import java.awt.Canvas;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the OpenGL toolkit (GlRenderContext, through GlGraphics), whose host library is
 * not here, so that the GL classes that take one (textures, render buffers, index buffers) can be
 * made. It is StandInToolkit's stand-in on the GL base: the same two-dimensional calls, drawn into
 * its frame buffer by StandInToolkit's drawing and put on the canvas at present and swapBuffers
 * (its GL sprites are not drawn there: their quads go to jaggl, which draws nothing), plus the GL
 * state calls, which hand out ids, keep the bound textures, active unit, texture
 * memory and blend/texture-environment state that callers read back, and make no device calls.
 * SoftRenderer (createRenderer's id 1) extends it.
 *
 * As a hardware toolkit it builds the ground of the GL toolkit (GlRegionScene) on its native heap
 * (a HeapHolder, the global state the program sets when the toolkit usesNativeHeap), and hands
 * the ground its index buffers (GlIndexBuffer), vertex buffers on GL buffer objects, textures
 * (GlTexture2D) and identity matrices; its fixed-function state calls change nothing. Its sprites
 * are the GL toolkit's (GlCacheEntry, in textures), and its masks alpha textures (PixelTargetImpl).
 *
 * The textures its ground's faces and its models are drawn with (setShaderTexture, StandInModel)
 * are GL textures made from the pixels of the texture source the program hands
 * RenderContext.createRenderer, at textureSize (64 for small textures), the first time each is
 * asked for once the source is ready; "texsize" drops them, to be made again at the new size.
 */
class StandInGlToolkit extends GlGraphics {
	int activeUnit;
	int blendState;
	int textureEnv;

	@Override int getActiveTextureUnit(int guard) { return activeUnit; }
	@Override void setActiveTextureUnit(int unit, int guard) { activeUnit = unit; }
	/** Makes unit active and binds texture there (53 is a seed AbstractGlTexture.bind takes). */
	@Override void bindTexture(int unit, SessionListener texture) {
		activeUnit = unit;
		if (texture != null)
			texture.bind((byte) 53);
	}
	/** Binds texture, or with null unbinds the 2D texture (GlCacheEntry does so after drawing). */
	@Override void bindTexture(byte guard, GlTextureBase texture) {
		if (texture == null)
			jaggl.OpenGL.glBindTexture(3553, 0);
		else
			jaggl.OpenGL.glBindTexture(texture.target, texture.textureName);
	}
	/** Binds texture to the active unit (see bindTexture(int, Texture)). */
	@Override void setTexture(byte guard, Texture texture) { bindTexture(0, texture); }
	@Override void setTextureMode(int mode, int offset) {}
	/** Subtracts the size of the released texture from textureMemory. */
	@Override void freeTexture(int textureId, byte guard, int size) { textureMemory -= size; }
	/** Subtracts the size of the released render buffer from textureMemory. */
	@Override void deleteRenderbuffer(byte guard, int renderbufferId, int size) { textureMemory -= size; }
	@Override void releaseHandle(int handle, int guard) {}
	@Override void releaseHandle(byte guard, long handle) {}
	@Override void release(long handle, boolean now) {}
	@Override IndexBuffer createIndexBuffer(byte[] data, int type, boolean dynamic, int offset, int length) {
		return new DynamicIndexBuffer(this, type, data, length);
	}
	@Override void drawElements(boolean flag, int offset, int mode, int count, IndexBuffer indices) {}
	@Override int[] readRegion(int x, int y, int width, int height) { return hasPixelReadback ? new int[width * height] : null; }
	@Override void resetTextureState(int guard) { textureEnv = 0; }
	@Override void setBlendState(int mode, byte guard) { blendState = mode; }
	@Override void setTextureEnv(int guard, int mode) { textureEnv = mode; }
	@Override void setCombineRgb(int rgbFunction, int alphaFunction, int guard) {}
	@Override int computeCombine(int mode, int guard) { return mode == 0 ? 7681 : mode == 2 ? 260 : 8448; }
	@Override void setTexEnvi(int guard, int source, int index, int operand) {}
	@Override void setTexEnvf(int operand, int guard, int index, int source) {}
	@Override void setTexEnvColor(int guard, float red, float green, float blue, float alpha) {}

	final RasterizerMatrix matrix = new StandInMatrix();
	final float[] programMatrix = new float[16];
	final ShaderInstance program = new ShaderInstance() {
		@Override public void setMatrix(float scaleU, float scaleV, float shearU, float shearV, float offsetU, float offsetV, float offsetW, int guard, float scaleW, float shearW) {}
		@Override public void setOffset(int u, int v, int w) {}
	};
	GlIndexBuffer sharedIndices;

	@Override RasterizerMatrix getVertexMatrix(byte guard) { return matrix; }
	@Override RasterizerMatrix getTextureMatrix(int guard) { return matrix; }
	@Override void loadMatrix(byte guard, TextureStageConstant mode) {}
	@Override void restoreTextureState(byte guard) {}
	/** Binds texture to the active unit, where it is a GL texture. */
	@Override void bindTexture(int guard, Texture texture) {
		if (texture == null || texture instanceof SessionListener)
			bindTexture(activeUnit, (SessionListener) texture);
	}
	@Override void setBlendMode(int guard, int mode) { blendState = mode; }
	@Override void setColorMode(int guard, int mode) { textureEnv = mode; }
	@Override void setConstantColor(int color, int guard) {}
	@Override void setColorOperand(int guard, int operand, TextureStageConstant source) {}
	@Override void setAlphaOperand(byte guard, TextureStageConstant source, int operand) {}
	@Override void setCombineModes(int guard, TextureStageConstant colorMode, TextureStageConstant alphaMode) {}
	@Override void submitQuad(boolean textured) {}
	@Override void endQuad(int guard) {}
	@Override TextureSurface createTexture(BufferData type, int height, byte guard, int width, PixelFormat format) {
		return new GlTexture2D(this, format, type, width, height);
	}
	@Override TextureSurface createTextureFromPixels(boolean mipmaps, int offset, int height, int width, int[] pixels, int guard, int scanline) {
		return new GlTexture2D(this, width, height, mipmaps, pixels, offset, scanline);
	}
	/** One shared index buffer, made anew when the index size changes, sized to each draw. */
	@Override IndexBuffer acquireBuffer(int type, int size) {
		BufferData data = type == 1 ? BufferData.byteData : type == 2 ? BufferData.halfFloatData : BufferData.floatData;
		if (sharedIndices == null || sharedIndices.getBufferData((byte) -92) != data)
			sharedIndices = new GlIndexBuffer(this, data, true);
		sharedIndices.setStride(-8165, size);
		return sharedIndices;
	}
	@Override IndexBuffer createVertexBuffer(boolean dynamic, byte guard) {
		return new GlIndexBuffer(this, BufferData.halfFloatData, dynamic);
	}
	@Override Stream openStream(int offset, Buffer buffer) {
		Stream stream = new Stream(buffer);
		stream.d(offset);
		return stream;
	}
	/** A GL array buffer that each upload fills with the bytes written to the heap block. */
	@Override ShaderBuffer createShaderBuffer(int size, boolean dynamic) {
		int[] id = new int[1];
		OpenGL.glGenBuffersARB(1, id, 0);
		return (flag, stride, data, bytes) -> {
			byte[] copy = new byte[bytes];
			data.get(copy, 0, 0, bytes);
			OpenGL.glBindBufferARB(34962, id[0]); // GL_ARRAY_BUFFER
			OpenGL.glBufferDataARBub(34962, bytes, copy, 0, dynamic ? 35048 : 35044);
		};
	}
	@Override RateTables createRateTable(PackedEntryList[] layout, boolean dynamic) { return new RateTables() {}; }
	@Override void bindBuffer(boolean dynamic, ShaderBuffer buffer, int slot) {}
	@Override void setRateTable(byte guard, RateTables tables) {}
	@Override void setVertexLayout(int layout) {}
	@Override ShaderInstance getProgram(byte guard) { return program; }
	@Override float[] mapMatrix(byte guard) { return programMatrix; }
	@Override void resetState(byte guard) {}
	@Override void applyState(byte guard) {}
	@Override void applyTextureState(int guard) {}
	/** Binds texture textureId to the active unit, where the source can make it. */
	@Override void setShaderTexture(int guard, int textureId) {
		TextureSurface texture = texture(textureId);
		if (texture != null)
			bindTexture(activeUnit, texture);
	}

	/** The GL textures made from the texture source, by texture id. */
	final Map<Integer, TextureSurface> sourceTextures = new HashMap<>();

	/** Texture id, made from the source's pixels the first time; null while the source is not ready. */
	final TextureSurface texture(int id) {
		TextureSurface texture = sourceTextures.get(id);
		if (texture != null || id < 0 || context == null || !context.isReady(-7, id))
			return texture;
		MenuBuilder definition = context.getDefinition(id, -119);
		int size = definition.smallSize ? 64 : textureSize;
		texture = createTextureFromInts(false, size, size, context.getPixels(-127, 0.7F, size, id, size, false), definition.hasAlpha != 0);
		texture.setFlags(true, definition.wrapX, definition.wrapY);
		sourceTextures.put(id, texture);
		System.out.println("toolkit: texture " + id + " made from its source, " + size + "x" + size);
		return texture;
	}
	@Override void disableTextures(int guard) {}
	@Override void setTextureUnit(int guard, int mode) {}
	@Override void setCapability(int capability, boolean enabled) {}
	@Override void setDepthWrite(boolean enabled, int guard) {}
	@Override void setColorWrite(boolean colour, boolean alpha) {}
	@Override void setAlphaTest(byte guard, boolean enabled) {}
	@Override void setStencil(boolean enabled, int mode, int guard, boolean write) {}
	@Override void enableBlend(byte guard) {}
	@Override void setFog(byte guard, boolean enabled) {}
	@Override void setLighting(boolean enabled) {}
	@Override void setAlphaRef(int guard, byte alpha) {}
	@Override void setTexture(byte guard, TextureSurface texture) {}
	@Override void setViewport(int x, int y, int height) {}
	/** Makes indices the current index buffer; nothing is drawn. */
	@Override void drawTriangles(int triangleCount, int firstIndex, int guard, int vertexCount, ViewOffset primitive, int firstVertex, IndexBuffer indices) {
		indices.flush(0);
	}

	Canvas canvas;
	/** The frame buffer the two-dimensional calls draw into (StandInToolkit.newFrame). */
	Renderer frame;
	int width;
	int height;
	/** The clip: left, top, right and bottom, right and bottom exclusive. */
	final int[] clip = new int[4];
	int frames;
	int textureSize = 128;
	boolean profiling;
	Rasterizer rasterizer = new StandInMatrix();
	Pipeline pipeline;
	MinimapOffset palette;

	StandInGlToolkit(Canvas canvas, OverlayDefinitions textures, int width, int height) {
		super(textures);
		this.canvas = canvas;
		setSize(width, height);
		boundTextureTargets = new int[4];
		pixelDataType = 33639; // GL_UNSIGNED_INT_8_8_8_8_REV
		screenShift = 7; // a ground shadow mask cell is 128 units, as TileOverlay's example has it
		npotSupported = true;
	}

	/** Takes the new size, with a new frame buffer, and clips to the whole of it. */
	void setSize(int width, int height) {
		frame = StandInToolkit.newFrame(canvas, width, height);
		this.width = width;
		this.height = height;
		setRegion(0, 0, width, height);
	}

	/** Draws pixels (0xRRGGBB, 0 transparent where transparent is set) at (x, y), inside the clip. */
	void blit(int[] pixels, int pixelWidth, int pixelHeight, int x, int y, boolean transparent) {
		StandInToolkit.blit(frame, clip, pixels, pixelWidth, pixelHeight, x, y, transparent);
	}

	@Override
	void drawQuadImpl(int x, int y, int width, int height, int colour, int mode) {
		StandInToolkit.outline(frame, clip, x, y, width, height, colour, mode);
	}
	@Override void drawTexturedQuadImpl(int i, int i_190_, int i_191_, int i_192_, int i_193_, int i_194_, byte[] is, int i_195_, int i_196_) {}
	@Override void drawRectOutline(int i, int i_221_, int i_222_, int i_223_) {}

	@Override
	TextureHandle createHandle(int width, int height) {
		return new TextureHandle() {
		};
	}

	@Override
	int[] readPixels(int x, int y, int width, int height) {
		return StandInToolkit.read(frame, x, y, width, height);
	}

	@Override
	void setMinimapOffset(MinimapOffset palette) {
		this.palette = palette;
	}
	@Override void drawTexturedSpan(int i, int i_367_, int i_368_, int i_369_, int i_370_, int i_371_, PixelTarget pixeltarget, int i_372_, int i_373_, int i_374_, int i_375_, int i_376_) {}
	@Override void setDepthMode(int i) {}
	@Override int hitTest(int i, int i_392_, int i_393_, int i_394_, int i_395_, int i_396_) { return 0; }

	@Override
	Rasterizer getRasterizer() {
		return rasterizer;
	}

	@Override
	int getFrameCount() {
		return frames;
	}
	@Override void uploadPixels(int[] is) {}

	@Override
	boolean isReady() {
		return true;
	}
	@Override void setTarget(int i, PixelTarget pixeltarget, int i_441_, int i_442_) {}

	@Override
	boolean isLoaded() {
		return true;
	}

	@Override
	void flushRegion(int x, int y, int length, int colour, int mode) {
		StandInToolkit.fill(frame, clip, x, y, 1, length, colour, mode);
	}
	@Override void setViewport(int x, int y, int width, int height) { StandInMatrix.viewport(rasterizer, x, y, width, height); }

	@Override
	CacheEntry createState(int x, int y, int width, int height, boolean alpha) {
		return new GlCacheEntry(this, x, y, width, height);
	}
	@Override boolean isDirty() { return false; }

	@Override void clearRect(int i, int i_524_, int i_525_, int i_526_) {}
	@Override boolean isEnabled() { return false; }

	@Override boolean isFull() { return false; }
	@Override boolean isSynced() { return false; }

	@Override
	Pipeline createPipeline(CacheEntry sprite, TextureHandle texture) {
		return new Pipeline() {
		};
	}

	@Override
	CacheEntry buildModelState(int[] pixels, int offset, int stride, int width, int height, boolean alpha) {
		return new GlCacheEntry(this, width, height, pixels, offset, stride);
	}
	@Override void drawSpanImpl(int i, int i_683_, int i_684_, int i_685_, int i_686_, int i_687_, int i_688_, int i_689_, int i_690_, int i_691_, int i_692_, int i_693_, int i_694_) {}

	@Override
	void clipSlot(int x, int y, int radius, int colour, int mode) {
		StandInToolkit.disc(frame, clip, x, y, radius, colour, mode);
	}

	@Override
	CacheEntry loadEntry(FileIndex sprite, boolean alpha) {
		int[] pixels = new int[sprite.width * sprite.height];
		for (int i = 0; i < pixels.length; i++)
			if (sprite.pixels[i] != 0)
				pixels[i] = 0xff000000 | sprite.palette[sprite.pixels[i] & 0xff];
		CacheEntry entry = new GlCacheEntry(this, sprite.width, sprite.height, pixels, 0, sprite.width);
		entry.drawRect(sprite.leftPadding, sprite.topPadding, sprite.rightPadding, sprite.bottomPadding);
		return entry;
	}
	@Override void setPalette(int[] is) {}
	@Override void setGamma(float f) {}

	@Override
	int getMaxTextureSize() {
		return textureSize;
	}
	@Override void setSmoothing(boolean bool) {}
	@Override void bindSurface(int i, int i_752_) throws RenderException {}

	@Override
	boolean isOpen() {
		return true;
	}
	@Override int queryInt(int i, int i_788_) { return 0; }

	@Override
	void applyRenderState(int x, int y, int width, int colour, int mode) {
		StandInToolkit.fill(frame, clip, x, y, width, 1, colour, mode);
	}

	@Override
	Rasterizer getBackRasterizer() {
		return rasterizer;
	}
	@Override void clearSlot() {}
	@Override void setBlend(int i) {}

	@Override
	GlobalState getState(int size) {
		return new HeapHolder(size);
	}
	@Override boolean isActive() { return false; }

	@Override boolean isBusy() { return false; }
	@Override void setLights(int i, Light[] lights) {}

	/** Counts the frame and puts it on the canvas. */
	@Override
	void present() {
		frames++;
		StandInToolkit.show(canvas, frame);
	}

	@Override
	ModelRenderer createModelRenderer(ModelData data, int flags, int features, int ambient, int contrast) {
		return new StandInModel(this, flags, data);
	}
	@Override void setWireframe(boolean bool) {}
	@Override void clearRegion(int i, int i_874_, int i_875_, int i_876_) {}

	@Override
	void drawSpanImplB(int x1, int y1, int x2, int y2, int colour, int mode) {
		StandInToolkit.line(frame, clip, x1, y1, x2, y2, colour, mode);
	}

	@Override
	CacheEntry createBasicState(int width, int height, boolean alpha) {
		return new GlCacheEntry(this, width, height, alpha);
	}
	@Override int getMaxLights() { return 0; }

	@Override void flush() {}

	@Override
	void readbackPixels(int x, int y, int z, int depth, int[] screen) {
		screen[0] = -1;
		screen[1] = -1;
	}

	@Override
	void attach(Canvas canvas, int width, int height) {
		this.canvas = canvas;
		setSize(width, height);
	}
	@Override void setMode(int i) {}
	@Override int getLineCount() { return 0; }

	@Override void setLayer(int i) {}
	@Override int getErrorCount() { return 0; }

	@Override void setPosition(int i, int i_931_) {}

	@Override
	CacheEntry createVertexBuffer(int width, int height) {
		return new StandInSprite(this, width, height, null);
	}
	@Override void setProjection(int i, int i_941_, int i_942_, int i_943_, double d) {}

	/** Ends the frame as present does. */
	@Override
	void swapBuffers() {
		present();
	}

	@Override
	void setGlobalState(GlobalState state) {
		nativeHeap = ((HeapHolder) state).heap;
	}

	@Override
	TextRenderer createTextRenderer(CanvasView metrics, FileIndex[] glyphs, boolean antialias) {
		return new StandInFont(this, metrics, glyphs);
	}
	@Override boolean isTextureReady() { return false; }

	/** The mask as an alpha texture: each row opaque from its start for its width. */
	@Override
	PixelTarget createTarget(int width, int height, int[] rowStarts, int[] rowWidths) {
		byte[] alpha = new byte[width * height];
		for (int row = 0; row < height; row++)
			java.util.Arrays.fill(alpha, row * width + rowStarts[row], row * width + rowStarts[row] + rowWidths[row], (byte) -1);
		PixelTargetImpl target = new PixelTargetImpl();
		target.texture = new ScaledGlTexture(this, 3553, 6406, width, height, false, alpha, 6406); // GL_ALPHA
		return target;
	}
	@Override void setFog(int i) {}
	@Override void drawImage(int i, int i_1001_, int i_1002_, int i_1003_, int i_1004_, int i_1005_, int i_1006_, int i_1007_, int i_1008_) {}
	@Override int getDepthBits() { return 0; }

	@Override void setDepthTest(boolean bool) {}

	@Override
	void setRasterizer(Rasterizer rasterizer) {
		this.rasterizer = rasterizer;
	}
	@Override boolean isDepthBuffered() { return false; }

	@Override void clearDepth() {}
	@Override void drawTargetQuad(int i, int i_1098_, int i_1099_, int i_1100_, int i_1101_, int i_1102_, PixelTarget pixeltarget, int i_1103_, int i_1104_) {}
	@Override void drawLitSpan(int i, int i_1105_, int i_1106_, int i_1107_, int i_1108_, int i_1109_, int i_1110_) {}
	@Override void flushFrame() {}

	@Override
	MinimapOffset createMinimapOffset(int a, int b, int c, int d, int e, int f) {
		return new MinimapOffset() {
		};
	}

	@Override
	RegionScene createRegionScene(int gridWidth, int gridHeight, int[][] heights, int[][] normalHeights, int size, int plane, int flags) {
		return new GlRegionScene(this, plane, flags, gridWidth, gridHeight, heights, normalHeights, size);
	}
	@Override void drawTexturedSpanImplB(int i, int i_1137_) {}
	@Override int getPixel(int i, int i_1138_) { return 0; }

	@Override void clipRegionsImpl(Rectangle[] rectangles, int i, int i_1159_, int i_1160_) throws RenderException {}
	@Override void setColorSettings(ColorSettings colorsettings, int i) {}
	@Override void drawShadow(int i, int i_1204_, int i_1205_, int i_1206_) {}
	@Override void flushAll() {}
	@Override void reset() {}
	@Override void setQuality(int i) {}

	@Override
	void fetchRow(int x, int y, int z, int[] screen) {
		screen[0] = -1;
		screen[1] = -1;
	}

	@Override
	MinimapOffset interpolateOffset(MinimapOffset from, MinimapOffset to, float progress, MinimapOffset reuse) {
		return progress < 0.5F ? from : to;
	}

	@Override
	int[] getPixelBuffer() {
		return frame.pixels;
	}

	@Override void setFilter(int i) {}
	@Override void setColorMode(ColorSettings colorsettings) {}
	@Override void finishFrame() {}
	@Override boolean needsRedraw() { return false; }

	@Override void setHint(int i) {}
	@Override boolean isRecording() { return false; }

	@Override
	void fillRectImpl(int x, int y, int width, int height, int colour, int mode) {
		StandInToolkit.fill(frame, clip, x, y, width, height, colour, mode);
	}
	@Override void setTint(int i, int i_1226_, int i_1227_) {}

	@Override
	Rasterizer getOverlayRasterizer() {
		return rasterizer;
	}

	@Override
	FriendEntry getFriendEntry() {
		return new FriendEntry(0, "none", 0, getClass().getName(), 0L);
	}

	@Override
	void attachCanvas(Canvas canvas) {
		this.canvas = canvas;
	}
	@Override int scanLine(int i, int i_1234_, int i_1235_, int i_1236_, int i_1237_, int i_1238_, int i_1239_) { return 0; }

	@Override
	void resize(Canvas canvas, int width, int height) {
		this.canvas = canvas;
		setSize(width, height);
	}
	@Override void endFrame() {}
	@Override void setAmbientLight(float f, float f_1242_, float f_1243_) {}

	@Override
	void setRegion(int left, int top, int right, int bottom) {
		clip[0] = Math.max(0, left);
		clip[1] = Math.max(0, top);
		clip[2] = Math.min(width, right);
		clip[3] = Math.min(height, bottom);
	}

	@Override
	Light createLight(int x, int y, int z, int range, int colour, float intensity) {
		return new StandInLight(x, y, z, range, colour, intensity);
	}
	@Override void writePixels(int i, int i_1251_, int i_1252_, int[] is) {}
	@Override void setFogParams(int i, float f, float f_1259_, float f_1260_, float f_1261_, float f_1262_) {}

	@Override
	void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}

	@Override
	void setPipeline(Pipeline pipeline) {
		this.pipeline = pipeline;
	}

	@Override
	void clearScreen(int colour) {
		StandInToolkit.fill(frame, clip, clip[0], clip[1], clip[2] - clip[0], clip[3] - clip[1], colour, 0);
	}

	@Override
	void resetClip() {
		setRegion(0, 0, width, height);
	}

	@Override
	void intersectClip(int left, int top, int right, int bottom) {
		setRegion(Math.max(clip[0], left), Math.max(clip[1], top), Math.min(clip[2], right), Math.min(clip[3], bottom));
	}

	@Override
	void getClipBounds(int[] bounds) {
		System.arraycopy(clip, 0, bounds, 0, 4);
	}

	@Override
	int[] getViewport() {
		return new int[] { 0, 0, width, height };
	}
	@Override int getNearZ() { return StandInMatrix.NEAR; }

	@Override int getFarZ() { return StandInMatrix.FAR; }

	@Override
	int getMissingFlags(int modelFlags, int requestedFlags) {
		return requestedFlags & ~modelFlags;
	}

	@Override
	int mergeFlags(int requestedFlags, int modelFlags) {
		return requestedFlags | modelFlags;
	}
	@Override void submitEffect(EffectData effect) {}
	@Override void submitEffect(EffectData effect, int thread) {}
	@Override void addLight(SceneLight light) {}
	@Override void addLight(SceneLight light, int thread) {}
	@Override void addShadow(Shadow shadow) {}
	@Override void addShadow(Shadow shadow, int thread) {}
	@Override void attachThread(int thread) {}
	@Override void detachThread(int thread) {}
	@Override void setThreadCount(int count) {}
	@Override boolean supportsMultipleCores() { return false; }

	@Override
	void setProfiling(boolean enabled) {
		profiling = enabled;
	}

	@Override
	void setTextureSize(int size) {
		textureSize = size;
		sourceTextures.clear();
	}
	@Override void setEntityLighting(int height, int ambient, int intensity, int fogColour) {}
	@Override boolean supportsAdvanced() { return false; }

	@Override void refresh() {}
	@Override boolean usesNativeHeap() { return true; }

	@Override boolean supportsViewportEffects() { return false; }
	@Override boolean viewportEffectsEnabled() { return false; }

	@Override boolean enableViewportEffects() { return false; }
	@Override void disableViewportEffects() {}
	@Override void beginViewportEffects(int x, int y, int width, int height) {}
	@Override void endViewportEffects() {}
	@Override boolean supportsModelPreload() { return false; }

	@Override boolean supportsShadowLayer() { return false; }
	@Override boolean extendsSceneSize() { return false; }

	@Override int getShadowLayerCount() { return 0; }
	@Override int getNativeHeapUsage() { return 0; }

	@Override int getPolygonCount() { return 0; }
	@Override int getModelCount() { return 0; }
}
