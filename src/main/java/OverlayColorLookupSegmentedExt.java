/*
 * Segmented loading bar whose filled part scrolls: drawSegments shifts the segment sprite by an
 * offset built from TextInputState.getCurrentValue and the descriptor's scrollOffset. The rest of
 * the drawing is left to the segmented base. The other members are static. markDirtyRegions flags
 * stored rectangles that overlap a region and then fills that region. openExternalLink opens a URL
 * by one of four methods and reports the outcome in a LocObject status, and clearClientProfile
 * drops the profile and client name.
 */
import java.awt.Rectangle;
import java.net.URL;

final class OverlayColorLookupSegmentedExt extends OverlayColorLookupSegmented {
    static String clientName;
    static Record profile;
    static boolean clientFlag = false;
    static int pendingCode = 0;
    static int markDirtyCount;
    static int drawSegmentsCallCount;
    static int unusedCount;
    static int openLinkCount;

    // Scrolls the segment sprite horizontally over time.
    @Override
    final void drawSegments(int height, int x, byte mode, int width, int y) {
        ++drawSegmentsCallCount;
        int segmentWidth = this.segment.getSurfaceWidth();
        int unused = 86 / ((-37 - mode) / 48);
        // The offset is taken modulo the segment width, so it repeats every sprite width; e.g.
        // value 100, scrollOffset 5 and width 16 give 500/10 % 16 = 2.
        int scroll = TextInputState.getCurrentValue(96) * ((ScrollingBarDescriptor) spawn).scrollOffset / 10 % segmentWidth;
        // Drawing starts segmentWidth - scroll left of x, and the width grows by the same amount,
        // so x to x+width stays covered; in the example it starts at x-14 with width+14.
        this.segment.drawRectOutline(-segmentWidth + (x - -scroll), y, -scroll + segmentWidth + width, height);
    }

    OverlayColorLookupSegmentedExt(FileSystem fileSys0, FileSystem graph, ScrollingBarDescriptor sub1) {
        super(fileSys0, graph, sub1);
    }

    static final void markDirtyRegions(int start, int height, int x, int width, int y) {
        // Visits indices from start up to NamedResource.unusedFlag, exclusive.
        for (int index = start; ~index > ~NamedResource.unusedFlag; ++index) {
            Rectangle region = RectangleStore.rectangles[index];
            // Strict overlap test on both axes: rectangles that only touch an edge are not marked.
            if (~x > ~(region.x + region.width) && ~(width + x) < ~region.x && ~(region.y - -region.height) < ~y && ~(height + y) < ~region.y) {
                DirtyFlags.dirty[index] = true;
            }
        }

        ++markDirtyCount;
        // The region itself is filled after marking, whether or not any rectangle overlapped.
        MapArea.fillRegionColor(y, x - -width, 8963, x, height + y);
    }

    public static void clearClientProfile(boolean reset) {
        profile = null;
        if (reset) {
            pendingCode = -103;
        }

        clientName = null;
    }

    static final LocObject openExternalLink(String url, int check, SignLink signLink, int method) {
        try {
            ++openLinkCount;
            // Method 0 hands the URL to signLink; methods 1 to 3 need check 2, and any other check
            // returns null.
            if (method == 0) {
                return signLink.resolveLink(url, 11383);
            } else if (check != 2) {
                return null;
            } else if (method == 1) {
                try {
                    // The URL is resolved against the applet's code base. Status 1 means the call
                    // returned, and status 2 that it threw.
                    JsBridge.callWindowFunctionWithArgs(new Object[]{new URL(CacheManager.applet.getCodeBase(), url).toString()}, "openjs", CacheManager.applet, true);
                    LocObject result = new LocObject();
                    result.status = 1;
                    return result;
                } catch (Throwable throwable) {
                    LocObject result = new LocObject();
                    result.status = 2;
                    return result;
                }
            } else if (~method == -3) {
                try {
                    // Opens in a new window; any exception gives status 2.
                    CacheManager.applet.getAppletContext().showDocument(new URL(CacheManager.applet.getCodeBase(), url), "_blank");
                    LocObject result = new LocObject();
                    result.status = 1;
                    return result;
                } catch (Exception exception) {
                    LocObject result = new LocObject();
                    result.status = 2;
                    return result;
                }
            } else if (method != 3) {
                // Unknown methods throw, and the catch below wraps the exception with the
                // arguments.
                throw new IllegalArgumentException();
            } else {
                try {
                    // A failure of the loggedout call is ignored, so the page still opens in the
                    // top frame.
                    JsBridge.callWindowFunction(CacheManager.applet, check ^ 0xf16, "loggedout");
                } catch (Throwable throwable) {
                }

                try {
                    CacheManager.applet.getAppletContext().showDocument(new URL(CacheManager.applet.getCodeBase(), url), "_top");
                    LocObject result = new LocObject();
                    result.status = 1;
                    return result;
                } catch (Exception exception) {
                    LocObject result = new LocObject();
                    result.status = 2;
                    return result;
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "qp.I(" + (url != null ? "{...}" : "null") + ',' + check + ',' + (signLink != null ? "{...}" : "null") + ',' + method + ')');
        }
    }

    static {
        profile = new Record("stellardawn", 1);
        markDirtyCount = 0;
        drawSegmentsCallCount = 0;
        unusedCount = 0;
        openLinkCount = 0;
    }
}
