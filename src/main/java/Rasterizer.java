/**
 * Declares the drawing operations that concrete subclasses supply: filling, blending, copying,
 * shifting, and drawing spans, textures and gradients. It also declares setters for color,
 * opacity, depth, brightness, clip mode and filter, and holds a shared loader and pixel format
 * that release clears.
 */
abstract class Rasterizer {

    static GameLoader loader = new GameLoader();
    static int instanceCount;
    static PixelFormat pixelFormat = new PixelFormat(4);
    static int bufferSize = 0;

    public Rasterizer() {
    }

    abstract void fillPixels(int[] data);

    abstract void setColor(int color);

    abstract void setOpacity(int opacity);

    abstract void blendRect(int x, int y, int width, int[] data);

    abstract Rasterizer copyBuffer();

    abstract void shiftPixels(int x, int y, int rotation);

    abstract void drawSpan(int x, int y, int length, int[] data);

    abstract void blitFrom(Rasterizer source);

    abstract void setDepth(int depth);

    abstract void offsetPixels(int red, int green, int blue);

    /**
     * pixelFormat is always dropped, and loader only when level is 56 or more, so level 10 keeps
     * it.
     */
    public static void release(int level) {
        pixelFormat = null;
        if (level >= 56) {
            loader = null;
        }
    }

    abstract void drawTexture(int x, int y, int width, int[] data);

    abstract void setBrightness(int depth);

    abstract void flush();

    abstract void drawGradient(int x, int y, int width, int height, int color,
            int colorBottom);

    abstract void setClipMode(int mode);

    abstract void setFilter(int filter);

}
