/**
 * Loading bar built from six sprites: left and right caps plus top and bottom edges form the
 * frame, a segment sprite fills the done part and a track sprite the rest. reset loads all six
 * after the base text renderer, and isReady requires the base groups plus each sprite group.
 * Drawing before both succeed would use unset sprites. drawBar derives the inner area from the cap
 * widths and edge heights, splits it at the filled width and clips each half separately.
 * drawSegments is the hook a subclass overrides to draw the filled part differently, and drawFrame
 * draws caps and edges only when active.
 */
class OverlayColorLookupSegmented extends OverlayColorLookup {
    private CacheEntry rightCap;
    private CacheEntry leftCap;
    private CacheEntry topEdge;
    private CacheEntry bottomEdge;
    CacheEntry segment;
    private CacheEntry track;
    static int loadSpritesCallCount;
    static int drawSegmentsCount;
    static int drawFrameCount;
    static int isReadyCallCount;
    static int seedValue;
    static int drawBarCount;
    static int spareCount;
    static Cache sharedStyleCache;

    @Override
    public final void reset(byte i) {
        super.reset((byte)-112);
        loadSpritesCallCount++;
        SegmentedBarDescriptor descriptor = (SegmentedBarDescriptor) spawn;
        // Sprite ids come from the descriptor, which is cast to SegmentedBarDescriptor because the
        // constructor only accepts that type.
        segment = EntityListB.loadCachedEntry(primaryFiles,descriptor.segmentSprite, true);
        track = EntityListB.loadCachedEntry(primaryFiles, descriptor.trackSprite, true);
        leftCap = EntityListB.loadCachedEntry(primaryFiles, descriptor.leftSprite, true);
        rightCap = EntityListB.loadCachedEntry(primaryFiles, descriptor.rightSprite, true);
        if (i >= -107) {
            isReady(-54);
        }
        topEdge = EntityListB.loadCachedEntry(primaryFiles, descriptor.topSprite, true);
        bottomEdge = EntityListB.loadCachedEntry(primaryFiles, descriptor.bottomSprite, true);
    }

    @Override
    public final boolean isReady(int i) {
        isReadyCallCount++;
        if (!super.isReady(i)) {
            return false;
        } else {
            SegmentedBarDescriptor descriptor = (SegmentedBarDescriptor) spawn;
            // Groups are checked in order, and the first one not ready ends the check with false.
            if (!primaryFiles.isGroupReady(descriptor.segmentSprite, 9330)) {
                return false;
            } else if (!primaryFiles.isGroupReady(descriptor.trackSprite, 9330)) {
                return false;
            } else if (!primaryFiles.isGroupReady(descriptor.leftSprite, i - 6795)) {
                return false;
            } else if (!primaryFiles.isGroupReady(descriptor.rightSprite, 9330)) {
                return false;
            } else if (!primaryFiles.isGroupReady(descriptor.topSprite, 9330)) {
                return false;
            } else return primaryFiles.isGroupReady(descriptor.bottomSprite, 9330);
        }
    }

    @Override
    final void drawBar(boolean active, int mode, int x, int y) {
        drawBarCount++;
        // The inner area runs from after the left cap to before the right cap, and from below the
        // top edge to above the bottom edge. Example: x 10, width 200 and two caps 8 wide give
        // left 18, right 202, barWidth 184.
        int left = leftCap.getSurfaceWidth() + x;
        int right = x - (-spawn.width + rightCap.getSurfaceWidth());
        int top = y - -topEdge.getSurfaceHeight();
        int bottom = spawn.height + y + -bottomEdge.getSurfaceHeight();
        int barWidth = -left + right;
        int barHeight = bottom - top;
        // Filled width on the 10000 scale; at 5000 the example fills 92 pixels.
        int filled = barWidth * computeProgressPercent(8324) / 10000;
        int[] clip = new int[4];
        GraphicsHolder.graphics.getClipBounds(clip);
        // The filled part is clipped to left..left+filled and drawn with drawSegments; the rest is
        // clipped and drawn with the track sprite. Both sprites span the full inner width, and the
        // clips choose which part of each is visible.
        GraphicsHolder.graphics.setRegion(left, top, filled + left, bottom);
        this.drawSegments(barHeight, left, (byte) 98, barWidth, top);
        GraphicsHolder.graphics.setRegion(left + filled, top, right, bottom);
        this.track.drawRectOutline(left, top, barWidth, barHeight);
        // Restores the clip saved before drawing.
        GraphicsHolder.graphics.setRegion(clip[0], clip[1], clip[2], clip[3]);
        if (mode != 10) {
            this.drawFrame(20, 55, false, 100);
        }
    }

    public static void clearSharedStyle(int i) {
        sharedStyleCache = null;
        if (i < 62) {
            sharedStyleCache = null;
        }
    }

    OverlayColorLookupSegmented(FileSystem fileSys0, FileSystem graph, SegmentedBarDescriptor sub1) {
        super(fileSys0, graph, sub1);
    }

    void drawSegments(int height, int x, byte mode, int width, int y) {
        int unused = 104 % ((-37 - mode) / 48);
        drawSegmentsCount++;
        // The segment sprite covers the whole given area; drawBar's clip limits it to the filled
        // width.
        this.segment.drawRectOutline(x, y, width, height);
    }

    @Override
    final void drawFrame(int x, int mode, boolean active, int y) {
        if (mode != -19726)
            this.reset((byte) 116);
        drawFrameCount++;
        // With active false, no frame is drawn.
        if (active) {
            int[] clip = new int[4];
            GraphicsHolder.graphics.getClipBounds(clip);
            // Clipped to the element's box so caps and edges never draw outside it.
            GraphicsHolder.graphics.setRegion(x, y, spawn.width + x, spawn.height + y);
            int leftWidth = this.leftCap.getSurfaceWidth();
            int leftHeight = this.leftCap.getSurfaceHeight();
            int rightWidth = this.rightCap.getSurfaceWidth();
            int rightHeight = this.rightCap.getSurfaceHeight();
            // Caps are centred vertically: height 20 and cap height 14 place the cap at y+3.
            this.leftCap.fillRectAt(x, y + (spawn.height - leftHeight) / 2);
            this.rightCap.fillRectAt(spawn.width + (x + -rightWidth), y - -((spawn.height + -rightHeight) / 2));
            // The top edge is clipped to its own height and drawn between the caps, over the width
            // minus both cap widths.
            GraphicsHolder.graphics.setRegion(x, y, x - -spawn.width, y - -topEdge.getSurfaceHeight());
            this.topEdge.drawRectOutline(x - -leftWidth, y, -leftWidth + (spawn.width + -rightWidth), spawn.height);
            int bottomHeight = this.bottomEdge.getSurfaceHeight();
            // The bottom edge is handled the same way, clipped to the last bottomHeight rows of
            // the box.
            GraphicsHolder.graphics.setRegion(x, -bottomHeight + y + spawn.height, x + spawn.width, spawn.height + y);
            this.bottomEdge.drawRectOutline(x + leftWidth, spawn.height + y + -bottomHeight, -leftWidth + spawn.width - rightWidth, spawn.height);
            GraphicsHolder.graphics.setRegion(clip[0], clip[1], clip[2], clip[3]);
        }

    }

    static {
        sharedStyleCache = new Cache(78, -1);
        loadSpritesCallCount = 0;
        drawSegmentsCount = 0;
        drawFrameCount = 0;
        isReadyCallCount = 0;
        seedValue = 1337;
        drawBarCount = 0;
        spareCount = 0;
    }
}
