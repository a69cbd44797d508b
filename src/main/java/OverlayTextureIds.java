/**
 * Holds shared static graphics state (a cache, a vertex buffer, overlay textures and a 13-entry
 * base colour array) beside small helpers for a browser video ad, timed effects and pixel reads;
 * clearStatic drops these references.
 */
final class OverlayTextureIds {
    static Cache2 cache;
    static int adCheckCount;
    static int effectCount;
    static TileVertexBuffer vertexBuffer;
    static OverlayTexture[] overlayTextures;
    static int mode;
    static int[] baseColours;

    static {
        cache = new Cache2(6, 7);
        baseColours = new int[13];
        mode = 0;
    }

    static final boolean tryShowVideoAd(byte code) {
        // Only codes at or below -38 go on, and each of those calls is counted even when ads are
        // off.
        if(code > -38) {
            return false;
        } else {
            adCheckCount++;
            if(VideoAdConfig.videoAdsEnabled) {
                try {
                    JsBridge.callWindowFunction(CacheManager.applet, 3860, "showVideoAd");
                    return true;
                } catch (Throwable e) {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    static final void startEffect(int sourceSpotAnimationId, int id) {
        ++effectCount;
        TimedEntry obj = TimedEntry.lookup(51, id, sourceSpotAnimationId);
        obj.refreshTimeout(0);
    }

    static final int getPixel(int x, int y) {
        // The mask keeps the low 24 colour bits, so 0xFF123456 reads as 0x123456; with no pixel
        // buffer the result is 0.
        return PixelBuffer.pixels != null?PixelBuffer.pixels[x][y] & 16777215:0;
    }

    public static void clearStatic(int code) {
        cache = null;
        vertexBuffer = null;
        overlayTextures = null;
        baseColours = null;
        if(code >= -126) {
            overlayTextures = null;
        }
    }
}
