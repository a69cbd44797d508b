/**
 * Loading bar drawn from one sprite over a plain frame: drawFrame paints a coloured rectangle with
 * a black one inside it, and drawBar clips the bar sprite to the filled width from
 * computeProgressPercent. reset loads that sprite after the base text renderer, and isReady adds
 * the sprite's group to the base check, so both must succeed before drawing. Each instance method
 * that needs the fill colour or sprite casts the descriptor to SpriteBarDescriptor. The static
 * helpers, unrelated to the bar, fill raster rows, forward a login request, list argument types,
 * queue cache requests and set an active tile index.
 */
final class OverlayColorLookupRanged extends OverlayColorLookup {
    private CacheEntry bar;
    static Cache2 cache16;
    static int setActiveCount;
    static int drawFrameCallCount;
    static int drawBarCount;
    static int requestLoginCount;
    static int loadSpritesCallCount;
    static int getCategoriesCount;
    static int ensureCachedCount;
    static int isReadyCallCount;
    static int drawRangeCount;
    static int lastFlag;
    static Cache2 cache17;
    static boolean drawFlag;

    @Override
    final void drawFrame(int x, int mode, boolean active, int y) {
        ++drawFrameCallCount;
        if (mode != -19726) {
            drawFlag = false;
        }

        // The outer rectangle spans x-2 to x+width+2 and y to y+height+2. The black inner one
        // starts 1 pixel in on each side, leaving a 1-pixel border in fillColor around a black
        // field.
        GraphicsHolder.graphics.fillRectImpl(-2 + x, y, spawn.width + 4, spawn.height - -2, ((SpriteBarDescriptor) spawn).fillColor, 0);
        GraphicsHolder.graphics.fillRectImpl(-1 + x, y - -1, spawn.width + 2, spawn.height, 0, 0);
    }

    OverlayColorLookupRanged(FileSystem fileSys0, FileSystem graph, SpriteBarDescriptor sub3) {
        super(fileSys0, graph, sub3);
    }

    static final void drawRange(int lastRow, int x, boolean silent, int y, int width, int firstRow) {
        // ~row >= ~lastRow means row <= lastRow, so both ends are inclusive and firstRow > lastRow
        // draws nothing.
        for (int row = firstRow; ~row >= ~lastRow; ++row) {
            Raster.fillSpan(x, width, y, -22816, Raster.rows[row]);
        }

        // silent only suppresses the counter; the rows are drawn either way.
        if (!silent) {
            ++drawRangeCount;
        }

    }

    @Override
    final void drawBar(boolean active, int mode, int x, int y) {
        ++drawBarCount;
        // 10000 on the progress scale means the full width; e.g. width 300 at 4000 gives 120
        // filled pixels.
        int filled = computeProgressPercent(8324) * this.spawn.width / 10000;
        if (mode != 10) {
            cache17 = null;
        }

        int[] clip = new int[4];
        // The current clip is saved so it can be restored after drawing is limited to the filled
        // part.
        GraphicsHolder.graphics.getClipBounds(clip);
        GraphicsHolder.graphics.setRegion(x, 2 + y, filled + x, spawn.height + y);
        // The sprite is drawn across the whole width, but the region set above shows only the
        // first filled pixels, from y+2 down to y+height.
        this.bar.drawRectOutline(x, y - -2, this.spawn.width, this.spawn.height);
        GraphicsHolder.graphics.setRegion(clip[0], clip[1], clip[2], clip[3]);
    }

    @Override
    public final boolean isReady(int i) {
        isReadyCallCount++;
        if (!super.isReady(i)) {
            return false;
        }
        // Ready only when the base groups and the bar sprite's group are all loaded.
        return this.primaryFiles.isGroupReady(((SpriteBarDescriptor) this.spawn).sprite, 9330);
    }

    @Override
    public final void reset(byte i) {
        loadSpritesCallCount++;
        super.reset((byte) -123);
        if (i >= -107) {
            this.drawFrame(-89, 42, false, -57);
        }
        // Loaded after super.reset, so the text renderer and bar sprite are both set before
        // configure draws.
        this.bar = EntityListB.loadCachedEntry(this.primaryFiles, ((SpriteBarDescriptor) this.spawn).sprite, true);
    }

    static final ArgumentType[] getCategories(int i) {
        if (i != 1)
            getCategories(-106);
        getCategoriesCount++;
        // A new array is built on each call, so one caller's changes do not reach another.
        return new ArgumentType[] {
                RenderLayer.argumentType, StringNode.defaultArgumentType, OverlayDefinition.ARG_TYPE_6, RendererNode.argumentType, ResourceCache2.defaultArgument, TextureImageOperation.argumentType
        };
    }

    static final void requestLogin(boolean flag, int value, String first, String second, int check) {
        try {
            requestLoginCount++;
            // Passes flag, value and both strings through, with fixed values for the other
            // arguments.
            LoginHandler.requestLogin((byte) 93, flag, value, true, -1, first, second);
            if (check != -6963) {
                cache16 = null;
            }

        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "nj.I(" + flag + ',' + value + ',' + (first != null ? "{...}" : "null") + ',' + (second != null ? "{...}" : "null") + ',' + check + ')');
        }
    }

    static final void ensureCached(int id, int priority, boolean flag, byte check) {
        if (check <= 67) {
            lastFlag = -3;
        }
        // Any entry already stored for id, pending or not, stops a second request.
        if (SmoothAngle.cache.get(91, id) == null) {
            if (!PixelFormats.useLocalCache) {
                ComponentUtil.sendCommand(id, flag, -100);
            } else {
                // With a local cache the request is built here and stored under id; otherwise a
                // command is sent for id.
                PendingRequest pending = new PendingRequest(id, new CacheRequest(4096, LocalCacheArchive.fileSystem, id), priority, flag);
                // DeveloperConsole.lastSetValue picks the name from Output.LANGUAGES and must be a
                // valid index into it.
                pending.request.setName(Output.LANGUAGES[DeveloperConsole.lastSetValue], (byte) 33);
                SmoothAngle.cache.put(4070, id, pending);
            }
        }
        ensureCachedCount++;
    }

    public static void clearCaches(int i) {
        cache17 = null;
        cache16 = null;
        int unused = 101 / ((i - 56) / 51);
    }

    static {
        drawFlag = false;
        cache17 = new Cache2(17, -1);
        cache16 = new Cache2(16, 4);
        setActiveCount = 0;
        drawFrameCallCount = 0;
        drawBarCount = 0;
        requestLoginCount = 0;
        loadSpritesCallCount = 0;
        getCategoriesCount = 0;
        ensureCachedCount = 0;
        isReadyCallCount = 0;
        drawRangeCount = 0;
        lastFlag = 0;
    }

    static final void setActiveIndex(int index, int check) {
        // Stores index directly, with no range check.
        TileEntry.activeIndex = index;
        setActiveCount++;
        if (check != 4) {
            getCategories(117);
        }
    }
}
