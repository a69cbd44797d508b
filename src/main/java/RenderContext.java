/*
 * Base for the rendering toolkits: subclasses supply the drawing, state and scene operations as
 * abstract methods, and the final methods here count each call in a static counter and forward it
 * to one of those operations with the arguments reordered. createRenderer picks the concrete
 * toolkit from a type code. Each instance claims one of eight entries in ToolkitSlots.slotsInUse
 * in its constructor and gives it back through release, which finalize also calls. The static
 * fields are shared by every context, and clearStaticCaches drops them. updateCamera moves two
 * integer values toward their targets and advances two float positions by the elapsed time.
 */
import java.awt.Canvas;
import java.awt.Rectangle;

abstract class RenderContext {
	/** An option OccluderNode.writeAllConfigs writes out. */
	static StateHandler configEntry;
    /**
     * Written by setRenderState (7) and fillRect (33) when their last argument is at or below that
     * method's threshold.
     */
    static long stateStamp = 0L;
    /**
     * Reached through drawQuad, which swaps its first and fourth arguments before calling this.
     */
    abstract void drawQuadImpl(int i, int i_34_, int i_35_, int i_36_, int i_37_, int i_38_);
    abstract void drawTexturedQuadImpl(int i, int i_190_, int i_191_, int i_192_, int i_193_, int i_194_, byte[] is, int i_195_, int i_196_);
    abstract void drawRectOutline(int i, int i_221_, int i_222_, int i_223_);
    abstract TextureHandle createHandle(int i, int i_279_);
    /**
     * Forwards the fourth, first, third, sixth and second arguments in that order, with a fixed
     * trailing 1; the byte argument is not passed on.
     */
    final void drawSpan(int i, int i_283_, int i_284_, int i_285_, byte i_286_, int i_287_) {
        int i_288_ = -79 / ((51 - i_286_) / 35);
        spanCount++;
        drawSpanImplB(i_285_, i, i_284_, i_287_, i_283_, 1);
    }
    abstract int[] readPixels(int i, int i_329_, int i_330_, int i_331_);
    static LocObject sharedLoc;
    abstract void setMinimapOffset(MinimapOffset minimapoffset);
    abstract void drawTexturedSpan(int i, int i_367_, int i_368_, int i_369_, int i_370_, int i_371_, PixelTarget pixeltarget, int i_372_, int i_373_, int i_374_, int i_375_, int i_376_);
    static int cameraUpdateCount = 0;
    abstract void setDepthMode(int i);
    abstract int hitTest(int i, int i_392_, int i_393_, int i_394_, int i_395_, int i_396_);
    abstract Rasterizer getRasterizer();
    abstract int getFrameCount();
    /**
     * Always asks buildModelState for the flagged variant (true), passing the array, then the
     * sixth, fifth, second and third ints in that order.
     */
    final CacheEntry buildTexturedModel(int[] is, int i, int i_418_, int i_419_, int i_420_, int i_421_) {
        modelCount++;
        int i_422_ = -104 / ((-30 + i) / 51);
        return buildModelState(is, i_421_, i_420_, i_418_, i_419_, true);
    }
    abstract void uploadPixels(int[] is);
    abstract boolean isReady();
    abstract void setTarget(int i, PixelTarget pixeltarget, int i_441_, int i_442_);
    static int surfaceResetCount = 0;
    abstract boolean isLoaded();
    abstract void flushRegion(int i, int i_464_, int i_465_, int i_466_, int i_467_);
    /**
     * Each call makes a new TextureHandle sized from the entry's clip left and top, wraps it with
     * the entry in a new Pipeline and installs that with setPipeline.
     */
    final void applyModelState(int i, CacheEntry cacheEntry) {
        int i_475_ = -10 % ((41 - i) / 53);
        setPipeline(createPipeline(cacheEntry, createHandle(cacheEntry.getClipLeft(), cacheEntry.getClipTop())));
        modelStateCount++;
    }
    abstract void setViewport(int i, int i_477_, int i_478_, int i_479_);
    abstract CacheEntry createState(int i, int i_507_, int i_508_, int i_509_, boolean bool);
    static short[] shortTable = new short[256];
    static int unusedCounter = 0;
    abstract boolean isDirty();
    abstract void clearRect(int i, int i_524_, int i_525_, int i_526_);
    /**
     * Calls flushRegion with the first, fourth, fifth and second arguments and a fixed 1.
     */
    final void flushRange(int i, int i_530_, int i_531_, int i_532_, int i_533_) {
        if (i_531_ != 0)
            getOverlayRasterizer();
        flushCount++;
        flushRegion(i, i_532_, i_533_, i_530_, 1);
    }
    abstract boolean isEnabled();
    static int stateChangeCount = 0;
    abstract boolean isFull();
    /**
     * Index into ToolkitSlots.slotsInUse claimed by the constructor; it stays set after release so
     * the flag below decides whether the slot is still held.
     */
    int slotIndex;
    /**
     * Volatile so that an explicit release and a later finalize on the finalizer thread agree that
     * the slot was already returned.
     */
    private volatile boolean slotReleased;
    abstract boolean isSynced();
    abstract Pipeline createPipeline(CacheEntry vertexbuffer, TextureHandle texturehandle);
    static int quadCount = 0;
    static int flushCount = 0;
    static ObjectPool sharedPool = new ObjectPool();
    abstract CacheEntry buildModelState(int[] is, int i, int i_574_, int i_575_, int i_576_, boolean bool);
    static Cache cache = new Cache(28, -2);
    static ModelCacheEntry modelCacheEntry = new ModelCacheEntry();
    OverlayDefinitions context;
    abstract void drawSpanImpl(int i, int i_683_, int i_684_, int i_685_, int i_686_, int i_687_, int i_688_, int i_689_, int i_690_, int i_691_, int i_692_, int i_693_, int i_694_);
    static int createCount = 0;
    static int spanCount = 0;
    final void release(byte i) {
        releaseCount++;
        // Frees the slot only on the first release, so a second call, such as finalize after an
        // explicit release, cannot free a slot another context has since claimed.
        if (!slotReleased) {
            slotReleased = true;
            ToolkitSlots.slotsInUse[slotIndex] = false;
        }
        // Runs on every call, including repeated ones, unlike the slot release above.
        clearSlot();
        // Clears the static fileSystem shared by all contexts when the argument is -58 or above;
        // finalize passes -90, so it never clears it.
        if (i >= -58)
            fileSystem = null;
    }
    static RenderSlot[] slotArray = new RenderSlot[14];
    abstract void clipSlot(int i, int i_719_, int i_720_, int i_721_, int i_722_);
    static FileSystem fileSystem;
    abstract CacheEntry loadEntry(FileIndex fileindex, boolean bool);
    static int releaseCount = 0;
    abstract void setPalette(int[] is);
    abstract void setGamma(float f);
    abstract int getMaxTextureSize();
    abstract void setSmoothing(boolean bool);
    abstract void bindSurface(int i, int i_752_) throws RenderException;
    abstract boolean isOpen();
    static int finalizeCount = 0;
    abstract int queryInt(int i, int i_788_);
    abstract void applyRenderState(int i, int i_797_, int i_798_, int i_799_, int i_800_);
    abstract Rasterizer getBackRasterizer();
    static int rectCount = 0;
    abstract void clearSlot();
    abstract void setBlend(int i);
    abstract GlobalState getState(int i);
    abstract boolean isActive();
    abstract boolean isBusy();
    abstract void setLights(int i, Light[] lights);
    static int drawShapeCount = 0;
    abstract void present();
    /**
     * A true argument drops the shared sharedPool for every context. The counter is bumped before
     * bindSurface, so it also counts attempts that throw RenderException.
     */
    final void resetSurface(boolean bool) throws RenderException {
        if (bool)
            sharedPool = null;
        surfaceResetCount++;
        bindSurface(0, 0);
    }
    abstract ModelRenderer createModelRenderer(ModelData localplayerholder, int i, int i_841_, int i_842_, int i_843_);
    abstract void setWireframe(boolean bool);
    abstract void clearRegion(int i, int i_874_, int i_875_, int i_876_);
    @Override
    protected void finalize() {
        // Returns the slot if the owner never called release, so a context that is only
        // garbage-collected does not keep one of the eight slots forever.
        release((byte) -90);
        finalizeCount++;
    }
    abstract void drawSpanImplB(int i, int i_890_, int i_891_, int i_892_, int i_893_, int i_894_);
    abstract CacheEntry createBasicState(int i, int i_901_, boolean bool);
    abstract int getMaxLights();
    static int modelStateCount = 0;
    abstract void flush();
    abstract void readbackPixels(int i, int i_902_, int i_903_, int i_904_, int[] is);
    abstract void attach(Canvas canvas, int i, int i_916_);
    abstract void setMode(int i);
    abstract int getLineCount();
    abstract void setLayer(int i);
    abstract int getErrorCount();
    abstract void setPosition(int i, int i_931_);
    abstract CacheEntry createVertexBuffer(int i, int i_932_);
    abstract void setProjection(int i, int i_941_, int i_942_, int i_943_, double d);
    abstract void swapBuffers();
    abstract void setGlobalState(GlobalState globalstate);
    abstract TextRenderer createTextRenderer(CanvasView canvasview, FileIndex[] fileindexs, boolean bool);
    abstract boolean isTextureReady();
    abstract PixelTarget createTarget(int i, int i_982_, int[] is, int[] is_983_);
    abstract void setFog(int i);
    abstract void drawImage(int i, int i_1001_, int i_1002_, int i_1003_, int i_1004_, int i_1005_, int i_1006_, int i_1007_, int i_1008_);
    abstract int getDepthBits();
    abstract void setDepthTest(boolean bool);
    abstract void setRasterizer(Rasterizer rasterizer);
    abstract boolean isDepthBuffered();
    abstract void clearDepth();
    abstract void drawTargetQuad(int i, int i_1098_, int i_1099_, int i_1100_, int i_1101_, int i_1102_, PixelTarget pixeltarget, int i_1103_, int i_1104_);
    abstract void drawLitSpan(int i, int i_1105_, int i_1106_, int i_1107_, int i_1108_, int i_1109_, int i_1110_);
    abstract void flushFrame();
    abstract MinimapOffset createMinimapOffset(int i, int i_1111_, int i_1112_, int i_1113_, int i_1114_, int i_1115_);
    abstract RegionScene createRegionScene(int i, int i_1116_, int[][] is, int[][] is_1117_, int i_1118_, int i_1119_, int i_1120_);
    // Eases the tracked values toward their targets in proportion to the elapsed time.
    static final void updateCamera(long l, byte i) {
        try {
            // Only arguments below -29 do any work; other values return without touching the
            // counters or positions.
            if (i < -29) {
                cameraUpdateCount++;
                int i_1131_ = VisibilityFlags.visibilityInitFlag;
                // The complement test is just an inequality test, so easing runs only while
                // BitTest.unusedCallCount differs from VisibilityFlags.visibilityInitFlag.
                if (~BitTest.unusedCallCount != ~i_1131_) {
                    int i_1132_ = -BitTest.unusedCallCount + i_1131_;
                    // The step is the gap scaled by elapsed/320, truncated toward zero: a gap of
                    // 100 with l = 20 gives 6, and a gap of 5 with l = 20 gives 0.
                    int i_1133_ = (int) (i_1132_ * l / 320L);
                    // A zero step becomes 1 (or -1 for a negative gap) so the value always moves,
                    // and a step larger than the gap is cut to the gap so it never overshoots: a
                    // gap of 100 with l = 400 gives 125, clamped to 100.
                    if (i_1132_ > 0) {
                        if (~i_1133_ == -1)
                            i_1133_ = 1;
                        else if (~i_1132_ > ~i_1133_)
                            i_1133_ = i_1132_;
                    } else if (i_1133_ == 0)
                        i_1133_ = -1;
                    else if (i_1133_ < i_1132_)
                        i_1133_ = i_1132_;
                    // After enough calls the value reaches the target exactly, because the step is
                    // clamped to the remaining gap.
                    BitTest.unusedCallCount += i_1133_;
                }
                int i_1134_ = CachingTimerState.unusedCounterB;
                // This is the same easing as above, applied to ConfigUpdate.counterA toward
                // CachingTimerState.unusedCounterB.
                if (~i_1134_ != ~ConfigUpdate.counterA) {
                    int i_1135_ = -ConfigUpdate.counterA + i_1134_;
                    int i_1136_ = (int) (i_1135_ * l / 320L);
                    if (i_1135_ > 0) {
                        if (i_1136_ != 0) {
                            if (i_1136_ > i_1135_)
                                i_1136_ = i_1135_;
                        } else
                            i_1136_ = 1;
                    } else if (i_1136_ != 0) {
                        // For a negative gap this means the step is more negative than the gap, so
                        // it is clamped to the gap; a gap of -10 with l = 640 gives -20, cut to
                        // -10.
                        if (~i_1135_ < ~i_1136_)
                            i_1136_ = i_1135_;
                    } else
                        i_1136_ = -1;
                    ConfigUpdate.counterA += i_1136_;
                }
                // Grows by l * timeScale / 5; l = 20 with timeScale 1.0 adds 4.0.
                RecordHeader.unusedFloat
                        += l * TimeSource.timeScale / 40.0F * 8.0F;
                // Grows by l * ratio / 5, the same rate form as above but scaled by
                // FadeSettings.ratio.
                FloatPositionY.positionY
                        += 8.0F * (FadeSettings.ratio * l / 40.0F);
                TimingController.applyTiming(4);
            }
        } catch (RuntimeException runtimeexception) {
            // Rethrows through ErrorWrapper with a tag holding the two arguments, so the report
            // shows which call failed.
            throw ErrorWrapper.wrap(runtimeexception,
                    ("ha.AK(" + l + ',' + i + ')'));
        }
    }
    abstract void drawTexturedSpanImplB(int i, int i_1137_);
    static Decompressor decompressor = new Decompressor();
    /**
     * Nulls every shared static here, so any later use of these fields in any context sees null
     * until something assigns them again.
     */
    public static void clearStaticCaches(boolean bool) {
        sharedPool = null;
        cache = null;
        sharedLoc = null;
        shortTable = null;
        fileSystem = null;
        modelCacheEntry = null;
        decompressor = null;
        // With false, runs one updateCamera pass with elapsed -94 and tag -108, which passes the
        // below -29 guard.
        if (!bool)
            updateCamera(-94L, (byte) -108);
        slotArray = null;
    }
    abstract int getPixel(int i, int i_1138_);
    abstract void clipRegionsImpl(Rectangle[] rectangles, int i, int i_1159_, int i_1160_) throws RenderException;
    /**
     * Synchronized on the class, so two callers never run the toolkit choice below at the same
     * time.
     */
    static final synchronized RenderContext createRenderer(int i,
            Canvas canvas, int i_1173_, int i_1174_, int i_1175_,
            FileSystem fs, int i_1176_, OverlayDefinitions overlay) {
        try {
            // The first argument works as a gate: anything but -1 returns null without creating a
            // toolkit or counting the call.
            if (i != -1)
                return null;
            createCount++;
            // Type code 0 builds through BitTest, using the second and fifth ints.
            if (i_1175_ == 0)
                return BitTest.createRenderer(overlay, canvas, (byte) -69, i_1173_, i_1176_);
            // The complement tests match codes 2 (PooledEntry), 1 (SoftRenderer) and 5
            // (LuminanceFormats).
            if (~i_1175_ == -3)
                return PooledEntry.createRenderer(canvas, i_1173_, overlay, i_1176_, (byte) 78);
            if (~i_1175_ == -2)
                return SoftRenderer.createRenderer(i_1174_, canvas, (byte) -8, overlay);
            if (~i_1175_ == -6)
                return LuminanceFormats.createRenderer(overlay, (byte) 54, canvas, fs, i_1174_);
            // Code 3 falls through to GlRenderer; any other code throws, and that
            // IllegalArgumentException is caught below and wrapped like any other runtime failure.
            if (i_1175_ != 3)
                throw new IllegalArgumentException("UM");
            return GlRenderer.createRenderer(i_1174_, canvas, overlay, 112, fs);
        } catch (RuntimeException runtimeexception) {
            // The tag lists the int arguments and shows each object argument only as null or
            // present.
            throw ErrorWrapper.wrap(runtimeexception,
                    (("ha.TJ(" + i + ',' + (canvas != null ? "{...}" : "null"))
                            + ',' + i_1173_ + ',' + i_1174_ + ',' + i_1175_
                            + ',' + (fs != null ? "{...}" : "null") + ','
                            + i_1176_ + ','
                            + (overlay != null ? "{...}" : "null") + ')'));
        }
    }
    /**
     * Passes the fifth, fourth, third, first and second arguments to clipSlot in that order.
     */
    final void drawShape(int i, int i_1177_, int i_1178_, int i_1179_,
            int i_1180_) {
        drawShapeCount++;
        clipSlot(i_1180_, i_1179_, i_1178_, i, i_1177_);
    }
    abstract void setColorSettings(ColorSettings colorsettings, int i);
    abstract void drawShadow(int i, int i_1204_, int i_1205_, int i_1206_);
    abstract void flushAll();
    abstract void reset();
    abstract void setQuality(int i);
    /**
     * Passes the fourth, second, third, first, fifth and sixth arguments to drawQuadImpl.
     */
    final void drawQuad(int i, int i_1212_, int i_1213_, int i_1214_,
            int i_1215_, int i_1216_) {
        quadCount++;
        drawQuadImpl(i_1214_, i_1212_, i_1213_, i, i_1215_, i_1216_);
    }
    abstract void fetchRow(int i, int i_1217_, int i_1218_, int[] is);
    abstract MinimapOffset interpolateOffset(MinimapOffset minimapoffset,
            MinimapOffset minimapoffset_1219_, float f,
            MinimapOffset minimapoffset_1220_);
    abstract int[] getPixelBuffer();
    abstract void setFilter(int i);
    abstract void setColorMode(ColorSettings colorsettings);
    abstract void finishFrame();
    abstract boolean needsRedraw();
    abstract void setHint(int i);
    abstract boolean isRecording();
    abstract void fillRectImpl(int i, int i_1221_, int i_1222_, int i_1223_,
            int i_1224_, int i_1225_);
    abstract void setTint(int i, int i_1226_, int i_1227_);
    abstract Rasterizer getOverlayRasterizer();
    abstract FriendEntry getFriendEntry();
    abstract void attachCanvas(Canvas canvas);
    /**
     * Hands applyRenderState the first, third, second and fourth ints with a fixed 1, then bumps
     * the counter only after that call returns.
     */
    final void setRenderState(int i, int i_1228_, int i_1229_, int i_1230_,
            byte i_1231_) {
        applyRenderState(i, i_1229_, i_1228_, i_1230_, 1);
        stateChangeCount++;
        if (i_1231_ <= 124)
            stateStamp = 7L;
    }
    abstract int scanLine(int i, int i_1234_, int i_1235_, int i_1236_,
            int i_1237_, int i_1238_, int i_1239_);
    abstract void resize(Canvas canvas, int i, int i_1240_);
    abstract void endFrame();
    /**
     * Counts a call only when clipRegionsImpl returns; a RenderException from it leaves clipCount
     * unchanged.
     */
    final void clipRegions(int i, Rectangle[] rectangles, int i_1241_)
            throws RenderException {
        clipRegionsImpl(rectangles, i, 0, 0);
        clipCount++;
        if (i_1241_ != 14091)
            needsRedraw();
    }
    abstract void setAmbientLight(float f, float f_1242_, float f_1243_);
    static int clipCount = 0;
    abstract void setRegion(int i, int i_1244_, int i_1245_, int i_1246_);
    abstract Light createLight(int i, int i_1247_, int i_1248_,
            int i_1249_, int i_1250_, float f);
    static int modelCount = 0;
    abstract void writePixels(int i, int i_1251_, int i_1252_, int[] is);
    /**
     * Passes the second, third, first, sixth and fourth ints to fillRectImpl with a fixed 1; the
     * fifth is used only for the stateStamp test below.
     */
    final void fillRect(int i, int i_1253_, int i_1254_, int i_1255_,
            int i_1256_, int i_1257_) {
        rectCount++;
        fillRectImpl(i_1253_, i_1254_, i, i_1257_, i_1255_, 1);
        if (i_1256_ <= 78)
            stateStamp = 33L;
    }
    /**
     * The context definitions are kept before the slot search, so they are stored even when no
     * slot is free.
     */
    RenderContext(OverlayDefinitions overlaydefinitions) {
        context = overlaydefinitions;
        // Claims the first free of the eight shared slots.
        int i = -1;
        // Takes the lowest-numbered free entry among the first eight and marks it in use in the
        // same step.
        for (int i_1258_ = 0; i_1258_ < 8; i_1258_++) {
            if (!ToolkitSlots.slotsInUse[i_1258_]) {
                ToolkitSlots.slotsInUse[i_1258_] = true;
                i = i_1258_;
                break;
            }
        }
        // i is still -1 only when all eight slots were taken, and the constructor then throws
        // IllegalStateException, so no context exists without a slot.
        if (~i == 0)
            throw new IllegalStateException("NFTI");
        slotIndex = i;
    }
    abstract void setFogParams(int i, float f, float f_1259_,
            float f_1260_, float f_1261_, float f_1262_);
    abstract void setCanvas(Canvas canvas);
    abstract void setPipeline(Pipeline pipeline);
    /**
     * Frame sets of each animated layer's next frame, indexed like CacheManager.currentFrameSets.
     * EquipmentModelBuilder fills and clears them around one model build.
     */
    static CachedSprite[] nextFrameSets = new CachedSprite[32];
    /** The music archive (index 6), opened at startup by StartupLoader. */
    static FileSystem archive6;
    abstract void clearScreen(int colour);
    abstract void resetClip();
    abstract void intersectClip(int left, int top, int right, int bottom);
    abstract void getClipBounds(int[] bounds);
    abstract int[] getViewport();
    abstract int getNearZ();
    abstract int getFarZ();
    abstract int getMissingFlags(int modelFlags, int requestedFlags);
    abstract int mergeFlags(int requestedFlags, int modelFlags);
    abstract void submitEffect(EffectData effect);
    abstract void submitEffect(EffectData effect, int thread);
    abstract void addLight(SceneLight light);
    abstract void addLight(SceneLight light, int thread);
    abstract void addShadow(Shadow shadow);
    abstract void addShadow(Shadow shadow, int thread);
    abstract void attachThread(int thread);
    abstract void detachThread(int thread);
    /** How many threads draw the scene; a world reset goes back to one (TileShapeBuilder). */
    abstract void setThreadCount(int count);
    /** Whether scene drawing may be split over several threads ("mc"). */
    abstract boolean supportsMultipleCores();
    /** Starts or stops timing the parts of each frame ("renderprofile"). */
    abstract void setProfiling(boolean enabled);
    /** The width and height of the textures the toolkit makes from now on ("texsize"). */
    abstract void setTextureSize(int size);
    abstract void setEntityLighting(int height, int ambient, int intensity, int fogColour);
    abstract boolean supportsAdvanced();
    abstract void refresh();
    abstract boolean usesNativeHeap();
    abstract boolean supportsViewportEffects();
    abstract boolean viewportEffectsEnabled();
    abstract boolean enableViewportEffects();
    abstract void disableViewportEffects();
    abstract void beginViewportEffects(int x, int y, int width, int height);
    abstract void endViewportEffects();
    abstract boolean supportsModelPreload();
    abstract boolean supportsShadowLayer();
    abstract boolean extendsSceneSize();
    abstract int getShadowLayerCount();
    abstract int getNativeHeapUsage();
    abstract int getPolygonCount();
    abstract int getModelCount();

    /**
     * hitTest for a segment that clip plane clip cuts as well (SceneTile2.renderScene, with a clip
     * plane set); a toolkit without clip planes tests the whole segment.
     */
    int hitTest(int x1, int y1, int z1, int x2, int y2, int z2, int clip) {
        // The default ignores clip and tests the full segment with the six-argument hitTest;
        // toolkits with clip planes override this.
        return hitTest(x1, y1, z1, x2, y2, z2);
    }

    /**
     * Draws what follows in fog of the given colour until popFog: the second scene's pass of
     * SceneTile2.renderScene. A toolkit without fog draws it unchanged.
     */
    void pushFog(int mode, int colour, int start, int end) {
    }

    /** Ends the fog pushFog began. */
    void popFog() {
    }
}
