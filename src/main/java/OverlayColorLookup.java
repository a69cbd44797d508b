/*
 * Draws a loading-screen progress element on the canvas: a frame, a bar and a text label, placed
 * by a SpawnDescriptor, with subclasses deciding how the frame and bar look. reset builds the
 * label's text renderer from the descriptor's file in both file systems. isReady reports whether
 * that file's group is loaded in both. configure positions and draws everything. The bar length
 * comes from computeProgressPercent, which reads ModelLoader.progress and keeps the last sample
 * and its time in instance fields so it can interpolate between updates. Unrelated static helpers
 * post chat lines, refresh a timed entry, pick an overlay blend colour and periodically queue a
 * packet.
 */
import java.io.IOException;

abstract class OverlayColorLookup implements LoadingElement {

    /**
     * Shared cache created in the static initialiser; clearSharedCache and flushQueue can drop it
     * to null.
     */
    static Cache2 sharedCache;
    /**
     * Supplies the file id, size, offsets, layout and label placement used by every draw;
     * subclasses cast it to their own descriptor type.
     */
    SpawnDescriptor spawn;
    FileSystem primaryFiles;
    private FileSystem secondaryFiles;
    private TextRenderer textRenderer;
    /**
     * Progress count seen on an earlier call and the clock time it was first seen;
     * computeProgressPercent only interpolates while the count still equals lastSample.
     */
    private int lastSample;
    private long lastSampleTime;
    static int lastSelected;
    static int computeProgressCount;
    static int drawLabelCount;
    static int loadSpritesCount;
    static int resolveIconIdCount;
    static int showMessageCount;
    static int isReadyCount;
    static int reconnectCount;
    static int clearSharedCount;

    abstract void drawBar(boolean active, int mode, int x, int y);

    abstract void drawFrame(int x, int mode, boolean active, int y);

    @Override
    public void reset(byte i) {
        if (i > -107) {
            lastSelected = 122;
        }
        loadSpritesCount++;
        // Both loads use spawn.fileId: the view comes from secondaryFiles and the array from
        // primaryFiles. configure draws text with the result, so reset must run before configure
        // or textRenderer is still null.
        CanvasView graphics = CacheEntry2.loadView(true, spawn.fileId, secondaryFiles);
        textRenderer = GraphicsHolder.graphics.createTextRenderer(graphics, FileIndex.loadArray(primaryFiles, spawn.fileId), true);
    }

    public static void clearSharedCache(int i) {
        sharedCache = null;
        if (i != 14) {
            flushQueue((byte) 41, -25);
        }
    }

    @Override
    public boolean isReady(int i) {
        if (i != 16125) {
            primaryFiles = null;
        }
        isReadyCount++;
        boolean isLoaded = true;
        // Both groups are queried even when the first is not ready, and the result is true only
        // when both are.
        if (!primaryFiles.isGroupReady(spawn.fileId, 9330)) {
            isLoaded = false;
        }
        if (!secondaryFiles.isGroupReady(spawn.fileId, i - 6795)) {
            isLoaded = false;
        }
        return isLoaded;
    }

    // Extrapolates progress between samples from the rate observed so far.
    final int computeProgressPercent(int i) {
        computeProgressCount++;
        int count = ModelLoader.progress.getCount(-1);
        // The result is scaled by 100, and callers multiply by a width and divide by 10000 to get
        // filled pixels.
        int progressPercent = 100 * count;
        // Interpolates only when the count has not moved since the last sample and is non-zero; a
        // new count restarts the sample instead.
        if (~count == ~lastSample && count != 0) {
            int total = ModelLoader.progress.getTotal(123);
            if (~count > ~total) {
                // Time from the start of loading to the last sample gives the rate observed so
                // far.
                long elapsed = lastSampleTime - ModelLoader.progress.getStartTime(i ^ 0xffdf7b);
                if (~elapsed < -1L) {
                    // Estimated time left, times 10000: time per unit so far multiplied by the
                    // units still missing. Example: start 0, sample at 2000, count 20, total 100
                    // gives 2000*10000/20*80 = 80,000,000.
                    elapsed *= 10000L;
                    elapsed /= count;
                    elapsed *= total - count;
                    long sinceSample = (Clock.now(false) - lastSampleTime) * 10000L;
                    // Once as much time has passed since the sample as the estimate, the total is
                    // reported. Otherwise the estimated share is added; continuing the example,
                    // now 4000 gives sinceSample 20,000,000 and 2000 +
                    // 20,000,000*80*100/80,000,000 = 4000.
                    if (~sinceSample <= ~elapsed) {
                        progressPercent = 100 * total;
                    } else {
                        progressPercent = 100 * count + (int) (sinceSample * (total - count) * 100L / elapsed);
                    }
                }
            }
        } else {
            // A changed or zero count becomes the new sample, and plain 100*count is returned.
            lastSample = count;
            lastSampleTime = Clock.now(false);
        }
        if (i != 8324) {
            primaryFiles = null;
        }
        return progressPercent;
    }

    @Override
    public final void configure(boolean active, int mode) {
        drawLabelCount++;
        // layout and metrics turn the canvas size and element size into a position, and the
        // descriptor's offsets are added afterwards.
        int x = spawn.layout.measure(0, DefaultPlaneY.canvasWidth, spawn.width) + spawn.offsetX;
        int y = spawn.metrics.measure(spawn.height, DefaultPlaneY.canvasHeight, -63) + spawn.offsetY;
        // Frame first, then bar, so the bar lands over the frame; the text is drawn last, on top
        // of both.
        drawFrame(x, mode - 27308, active, y);
        drawBar(active, 10, x, y);
        String msg = ModelLoader.progress.getMessage(-106);
        if (mode != 7582) {
            lastSample = 3;
        }
        // If the progress count has not changed for more than 10000 clock units, the formatted
        // status is appended in parentheses.
        if ((Clock.now(false) - lastSampleTime) > 10000L) {
            msg = msg + " (" + ModelLoader.progress.getStatus(124).format((byte) 120) + ")";
        }
        // The label is centred horizontally on the element at x + width/2, and placed half the
        // height plus 4 plus labelOffset below y.
        textRenderer.drawText(spawn.labelX, msg, -1, 125, (y + 4) + spawn.labelOffset + spawn.height / 2, (spawn.width / 2) + x);
    }

    static final void flushQueue(byte i, int id) {
        clearSharedCount++;
        if (i != -94) {
            sharedCache = null;
        }
        // Refreshes the timeout of the timed entry found for id to 0.
        TimedEntry task = TimedEntry.lookup(110, id, 14);
        task.refreshTimeout(0);
    }

    static final void showMessage(byte i, String string) {
        if (i < 90) {
            lastSelected = -53;
        }
        showMessageCount++;
        // Posts the string as a chat line with the other text arguments empty.
        ChatBox.addChat(0, string, -128, "", 0, "", "");
    }

    OverlayColorLookup(FileSystem fileSys0, FileSystem graph, SpawnDescriptor descriptor) {
        try {
            // Only stores the file systems and descriptor; nothing is loaded until reset.
            spawn = descriptor;
            secondaryFiles = graph;
            primaryFiles = fileSys0;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "gq.<init>(" + (fileSys0 != null ? "{...}" : "null") + ',' + (graph != null ? "{...}" : "null") + ',' + (descriptor != null ? "{...}" : "null") + ')');
        }
    }

    /**
     * The colour an overlay's ground blends with (TerrainBuilder): the colour set for it, else
     * its texture's average colour once the texture is loaded, else its own colour. Callers pass
     * -19590.
     */
    static final int colourFor(RenderContext renderContext, int mode, OverlayDefinition def) {
        try {
            resolveIconIdCount++;
            // ~v != 0 means v != -1, so -1 marks an unset colour or texture id.
            if (~def.primaryIcon != 0) {
                return def.primaryIcon;
            }
            if (~def.iconSpriteId != 0) {
                MenuBuilder menu = renderContext.context.getDefinition(def.iconSpriteId, -71);
                // A texture still pending has no average yet, so the lookup falls through to the
                // overlay's own colour.
                if (!menu.isPending) {
                    return menu.iconId;
                }
            }
            if (mode != -19590) {
                return -88;
            }
            return def.defaultIcon;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "gq.N(" + (renderContext != null ? "{...}" : "null") + ',' + mode + ',' + (def != null ? "{...}" : "null") + ')');
        }
    }

    static final void reconnectIfIdle(boolean force, int value) {
        ResourceSub28.resetInput(value ^ 0xffffff9d);
        reconnectCount++;
        // The counter only advances while isMenuKey holds for the current graphics mode.
        if (ProfileGatedOption.isMenuKey(GraphicsMode.currentMode,(byte)26)) {
            TextureResource.pendingCount4++;
            // ~pendingCount4 <= -51 holds at 50 or more, so a packet is attempted every 50
            // qualifying calls unless force skips the wait. The counter then restarts at value.
            if (~TextureResource.pendingCount4 <= -51 || force) {
                TextureResource.pendingCount4 = value;
                // Sends only over an open connection with ClientSession.soundBase set; an
                // IOException from the flush marks the connection closed instead of propagating.
                if (!ConnectionState.closed && ClientSession.soundBase != null) {
                    PacketTimer.tickCount++;
                    OutgoingPacket packet = GroupLoader.createPacket(TileOverlay2.cache, 0, ConnectionState.cipher);
                    PacketSender.queue((byte)-100, packet);
                    try {
                        EntityList.flushOutput((byte)127);
                    } catch (IOException ioexception) {
                        ConnectionState.closed = true;
                    }
                }

                ResourceSub28.resetInput(-89);
            }

        }
    }

    static {
        lastSelected = -1;
        sharedCache = new Cache2(9, 7);
        computeProgressCount = 0;
        drawLabelCount = 0;
        loadSpritesCount = 0;
        resolveIconIdCount = 0;
        showMessageCount = 0;
        isReadyCount = 0;
        reconnectCount = 0;
        clearSharedCount = 0;
    }
}
