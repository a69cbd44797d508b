import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * Stands in for the toolkits that RenderContext.createRenderer makes (the pure Java, native, OpenGL
 * and Direct3D ones, whose host libraries are not here). It hands out stand-in sprites, models,
 * grounds, masks, fonts and lights, keeps the size, clip, rasterizer, palette and state that
 * callers set and read back, and draws the two-dimensional calls into a frame buffer
 * (ParticleSystem.createRenderer), each inside the clip: clearScreen and fillRectImpl fill,
 * drawQuadImpl outlines, applyRenderState (horizontal), flushRegion (vertical) and drawSpanImplB
 * (any) draw lines, clipSlot fills a disc, and the sprites (StandInSprite) and fonts (StandInFont)
 * blit. present and swapBuffers count the frame and put the buffer on the canvas. Models and grounds
 * draw nothing; a model keeps the screen box it would fill, through the camera and placement that
 * its transform (StandInMatrix) keeps, for the menu's pick (StandInModel). The drawing is in static
 * methods that StandInGlToolkit's frame uses as well.
 *
 * Its textures come from the texture source the program hands RenderContext.createRenderer,
 * through its TextureCache (getTexture: the source's pixels at textureSize, or 64 for small
 * textures, made into a StandInTexture): its grounds and models ask for the textures of their
 * tiles and faces when they are handed them and when they are drawn (texture). A texture the
 * source is not ready to make is asked for again at each present, as a toolkit drawing it each
 * frame would; "texsize" (setTextureSize) drops the textures made, which are made again at the new
 * size. Each texture made is logged on standard output.
 */
class StandInToolkit extends RenderToolkit {
	Canvas canvas;
	/** The frame buffer the two-dimensional calls draw into, the size of the toolkit. */
	Renderer frame;
	int width;
	int height;
	/** The clip: left, top, right and bottom, right and bottom exclusive. */
	final int[] clip = new int[4];
	int frames;
	boolean profiling;
	Rasterizer rasterizer = new StandInMatrix();
	Pipeline pipeline;
	MinimapOffset palette;
	GlobalState globalState;
	/** The textures made from the source, by texture id. */
	final TextureCache textureCache;
	/** The textures asked for that the source was not ready to make. */
	final TreeSet<Integer> pendingTextures = new TreeSet<>();
	/** The textures made and logged, by texture id. */
	final Map<Integer, TextureSurface> madeTextures = new HashMap<>();

	StandInToolkit(Canvas canvas, OverlayDefinitions textures, int width, int height) {
		super(textures);
		this.canvas = canvas;
		setSize(width, height);
		textureSize = 128;
		textureCache = new TextureCache(this, textures);
	}

	/**
	 * Texture id as a toolkit drawing it gets it: from the cache, made from the source's pixels
	 * the first time; null while the source is not ready (and then asked for at the next present).
	 */
	final TextureSurface texture(int id) {
		TextureSurface texture = context != null ? textureCache.getTexture(id, (byte) 72) : null;
		if (texture == null) {
			pendingTextures.add(id);
			return null;
		}
		pendingTextures.remove(id);
		if (madeTextures.put(id, texture) != texture)
			System.out.println("toolkit: texture " + id + " made from its source, " + texture.getTextureWidth(true) + "x" + texture.getTextureHeight(-7840));
		return texture;
	}

	/** Texture id of toolkit, a StandInToolkit or a StandInGlToolkit: how grounds and models ask. */
	static final TextureSurface texture(RenderContext toolkit, int id) {
		if (id < 0)
			return null;
		if (toolkit instanceof StandInToolkit)
			return ((StandInToolkit) toolkit).texture(id);
		if (toolkit instanceof StandInGlToolkit)
			return ((StandInGlToolkit) toolkit).texture(id);
		return null;
	}

	@Override
	boolean supportsFloatTextures() {
		return false;
	}

	@Override
	TextureSurface createFloatTexture(int width, boolean alpha, int guard, PixelFormat format, int height, float[] pixels) {
		return new StandInTexture(width, height, null);
	}

	@Override
	TextureSurface createTexture(boolean mipmap, int width, int height, int[] pixels, boolean alpha) {
		return new StandInTexture(width, height, pixels);
	}

	/** Takes the new size, with a new frame buffer, and clips to the whole of it. */
	void setSize(int width, int height) {
		frame = newFrame(canvas, width, height);
		this.width = width;
		this.height = height;
		setRegion(0, 0, width, height);
	}

	/** A frame buffer width by height (at least 1 by 1) for canvas. */
	static final Renderer newFrame(Canvas canvas, int width, int height) {
		return ParticleSystem.createRenderer(Math.max(1, height), Math.max(1, width), -20, canvas);
	}

	/** Draws pixels (0xRRGGBB, 0 transparent where transparent is set) at (x, y), inside the clip. */
	void blit(int[] pixels, int pixelWidth, int pixelHeight, int x, int y, boolean transparent) {
		blit(frame, clip, pixels, pixelWidth, pixelHeight, x, y, transparent);
	}

	/**
	 * Draws pixels (0 transparent) at (x, y) into the frame of toolkit, a StandInToolkit or a
	 * StandInGlToolkit: how sprites and fonts reach the toolkit that made them.
	 */
	static final void blit(RenderContext toolkit, int[] pixels, int pixelWidth, int pixelHeight, int x, int y) {
		if (toolkit instanceof StandInToolkit)
			((StandInToolkit) toolkit).blit(pixels, pixelWidth, pixelHeight, x, y, true);
		else if (toolkit instanceof StandInGlToolkit)
			((StandInGlToolkit) toolkit).blit(pixels, pixelWidth, pixelHeight, x, y, true);
	}

	static final void blit(Renderer frame, int[] clip, int[] source, int sourceWidth, int sourceHeight, int x, int y, boolean transparent) {
		int[] pixels = frame.pixels;
		for (int row = Math.max(0, clip[1] - y); row < sourceHeight && y + row < clip[3]; row++) {
			for (int column = Math.max(0, clip[0] - x); column < sourceWidth && x + column < clip[2]; column++) {
				int colour = source[row * sourceWidth + column];
				if (colour != 0 || !transparent)
					pixels[(y + row) * frame.width + x + column] = colour & 0xffffff;
			}
		}
	}

	/**
	 * Fills the rectangle inside the clip: mode 0 with the colour, 1 blended by the colour's alpha
	 * byte, 2 added by it.
	 */
	static final void fill(Renderer frame, int[] clip, int x, int y, int width, int height, int colour, int mode) {
		int left = Math.max(x, clip[0]);
		int top = Math.max(y, clip[1]);
		int right = Math.min(x + width, clip[2]);
		int bottom = Math.min(y + height, clip[3]);
		int alpha = colour >>> 24;
		int[] pixels = frame.pixels;
		for (int row = top; row < bottom; row++) {
			for (int column = left; column < right; column++) {
				int index = row * frame.width + column;
				pixels[index] = mode == 1 ? blend(pixels[index], colour, alpha) : mode == 2 ? add(pixels[index], colour, alpha) : colour & 0xffffff;
			}
		}
	}

	private static int blend(int under, int over, int alpha) {
		int rb = ((over & 0xff00ff) * alpha + (under & 0xff00ff) * (255 - alpha)) >> 8 & 0xff00ff;
		int g = ((over & 0xff00) * alpha + (under & 0xff00) * (255 - alpha)) >> 8 & 0xff00;
		return rb | g;
	}

	private static int add(int under, int over, int alpha) {
		int red = Math.min(255, (under >> 16 & 0xff) + (over >> 16 & 0xff) * alpha / 255);
		int green = Math.min(255, (under >> 8 & 0xff) + (over >> 8 & 0xff) * alpha / 255);
		int blue = Math.min(255, (under & 0xff) + (over & 0xff) * alpha / 255);
		return red << 16 | green << 8 | blue;
	}

	/** The outline of the width by height rectangle at (x, y), one pixel wide. */
	static final void outline(Renderer frame, int[] clip, int x, int y, int width, int height, int colour, int mode) {
		fill(frame, clip, x, y, width, 1, colour, mode);
		fill(frame, clip, x, y + height - 1, width, height > 1 ? 1 : 0, colour, mode);
		fill(frame, clip, x, y + 1, 1, height - 2, colour, mode);
		fill(frame, clip, x + width - 1, y + 1, width > 1 ? 1 : 0, height - 2, colour, mode);
	}

	/** The line from (x1, y1) to (x2, y2), both ends drawn. */
	static final void line(Renderer frame, int[] clip, int x1, int y1, int x2, int y2, int colour, int mode) {
		int steps = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
		for (int step = 0; step <= steps; step++) {
			int x = steps == 0 ? x1 : x1 + (int) Math.round((double) (x2 - x1) * step / steps);
			int y = steps == 0 ? y1 : y1 + (int) Math.round((double) (y2 - y1) * step / steps);
			fill(frame, clip, x, y, 1, 1, colour, mode);
		}
	}

	/** The disc of the given radius around (x, y). */
	static final void disc(Renderer frame, int[] clip, int x, int y, int radius, int colour, int mode) {
		for (int row = -radius; row <= radius; row++) {
			int half = (int) Math.sqrt(radius * radius - row * row);
			fill(frame, clip, x - half, y + row, 2 * half + 1, 1, colour, mode);
		}
	}

	/** The width by height region of the frame at (x, y); what lies outside it reads 0. */
	static final int[] read(Renderer frame, int x, int y, int width, int height) {
		int[] out = new int[width * height];
		for (int row = Math.max(0, -y); row < height && y + row < frame.height; row++)
			for (int column = Math.max(0, -x); column < width && x + column < frame.width; column++)
				out[row * width + column] = frame.pixels[(y + row) * frame.width + x + column];
		return out;
	}

	/** Puts the frame on canvas, or on CanvasHolder.canvas where the toolkit has none. */
	static final void show(Canvas canvas, Renderer frame) {
		if (canvas == null)
			canvas = CanvasHolder.canvas;
		if (canvas == null)
			return;
		Graphics graphics = canvas.getGraphics();
		if (graphics == null)
			return;
		try {
			frame.draw(graphics, 0, 0);
		} finally {
			graphics.dispose();
		}
	}

	/** The outline of the width by height rectangle at (x, y). */
	@Override
	void drawQuadImpl(int x, int y, int width, int height, int colour, int mode) {
		outline(frame, clip, x, y, width, height, colour, mode);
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
		return read(frame, x, y, width, height);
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

	/** Draws the vertical line of length pixels down from (x, y) (RenderContext.flushRange). */
	@Override
	void flushRegion(int x, int y, int length, int colour, int mode) {
		fill(frame, clip, x, y, 1, length, colour, mode);
	}
	@Override void setViewport(int x, int y, int width, int height) { StandInMatrix.viewport(rasterizer, x, y, width, height); }

	@Override
	CacheEntry createState(int x, int y, int width, int height, boolean alpha) {
		return new StandInSprite(this, width, height, null);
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
		int[] copy = new int[width * height];
		for (int row = 0; row < height; row++)
			System.arraycopy(pixels, offset + row * stride, copy, row * width, width);
		return new StandInSprite(this, width, height, copy);
	}
	@Override void drawSpanImpl(int i, int i_683_, int i_684_, int i_685_, int i_686_, int i_687_, int i_688_, int i_689_, int i_690_, int i_691_, int i_692_, int i_693_, int i_694_) {}

	/** Fills the disc of the given radius around (x, y) (RenderContext.drawShape). */
	@Override
	void clipSlot(int x, int y, int radius, int colour, int mode) {
		disc(frame, clip, x, y, radius, colour, mode);
	}

	@Override
	CacheEntry loadEntry(FileIndex sprite, boolean alpha) {
		return StandInSprite.fromFileIndex(this, sprite);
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

	/** Draws the horizontal span of width pixels from (x, y), as EdgeRasterizer fills its rows. */
	@Override
	void applyRenderState(int x, int y, int width, int colour, int mode) {
		fill(frame, clip, x, y, width, 1, colour, mode);
	}

	@Override
	Rasterizer getBackRasterizer() {
		return rasterizer;
	}
	@Override void clearSlot() {}
	@Override void setBlend(int i) {}

	@Override
	GlobalState getState(int size) {
		return globalState;
	}
	@Override boolean isActive() { return false; }

	@Override boolean isBusy() { return false; }
	@Override void setLights(int i, Light[] lights) {}

	/** Counts the frame and puts it on the canvas. */
	@Override
	void present() {
		frames++;
		for (Integer id : new TreeSet<>(pendingTextures))
			texture(id);
		show(canvas, frame);
	}

	@Override
	ModelRenderer createModelRenderer(ModelData data, int flags, int features, int ambient, int contrast) {
		return new StandInModel(this, flags, data);
	}
	@Override void setWireframe(boolean bool) {}
	@Override void clearRegion(int i, int i_874_, int i_875_, int i_876_) {}

	/** Draws the line from (x1, y1) to (x2, y2) (RenderContext.drawSpan). */
	@Override
	void drawSpanImplB(int x1, int y1, int x2, int y2, int colour, int mode) {
		line(frame, clip, x1, y1, x2, y2, colour, mode);
	}

	@Override
	CacheEntry createBasicState(int width, int height, boolean alpha) {
		return new StandInSprite(this, width, height, null);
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
		this.globalState = state;
	}

	@Override
	TextRenderer createTextRenderer(CanvasView metrics, FileIndex[] glyphs, boolean antialias) {
		return new StandInFont(this, metrics, glyphs);
	}
	@Override boolean isTextureReady() { return false; }

	@Override
	PixelTarget createTarget(int width, int height, int[] rowStarts, int[] rowWidths) {
		return new PixelTarget() {
		};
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
	RegionScene createRegionScene(int gridWidth, int gridHeight, int[][] heights, int[][] colours, int size, int a, int b) {
		return new StandInGround(this, gridWidth, gridHeight, size, heights);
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
		fill(frame, clip, x, y, width, height, colour, mode);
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
		fill(frame, clip, clip[0], clip[1], clip[2] - clip[0], clip[3] - clip[1], colour, 0);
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
		textureCache.clear((byte) 66);
		pendingTextures.addAll(madeTextures.keySet());
	}
	@Override void setEntityLighting(int height, int ambient, int intensity, int fogColour) {}
	@Override boolean supportsAdvanced() { return false; }

	@Override void refresh() {}
	@Override boolean usesNativeHeap() { return false; }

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
