/*
 * Holds a light's position, range, colour and intensity, plus two static drawing helpers. Each
 * accessor increments its own static call counter. Each also takes a check argument, and only
 * certain values return the stored field untouched, so callers pass fixed constants. Subclasses
 * supply updateLight and setLightParameter. benchmarkDraw times span drawing, and renderFrame
 * draws the shared canvas buffer.
 */
import java.awt.Canvas;

abstract class Light extends Resource {
    static int getRangeCount;
    static int benchmarkCount;
    static int getZCount;
    static int getXCount;
    private int  range;
    static int getYCount;
    static float sharedFloat;
    int          x;
    static int renderCount;
    static int getIntensityCount;
    static int colourState;
    float        intensity;
    int          y;
    int          z;
    private int  colour;
    static int getColourCount;

    /**
     * Returns the Clock.now difference across 10000 identical span draws.
     */
    static final int benchmarkDraw(int check) {
        benchmarkCount++;
        RenderContext renderer = GraphicsHolder.graphics;
        boolean ownsRenderer = false;
        // With a toolkit other than 0 chosen, a separate 100x100 offscreen renderer of toolkit 0
        // (the pure-Java one) is timed, and released at the end.
        if (StartupLoader.preferences.toolkit.getState(43) != 0) {
            Canvas canvas = new Canvas();
            canvas.setSize(100, 100);
            ownsRenderer = true;
            renderer = RendererFactory.createRenderer(null, 0, (byte) -124, null, 0, canvas);
        }
        long start = Clock.now(false);
        for (int iteration = 0; iteration < 10000; iteration++)
            renderer.drawSpanImpl(5, 10, 100, 75, 50, 100, 15, 90, 100, -65536, -65536, -65536, 1);
        int elapsed = (int) (Clock.now(false) - start);
        // check must exceed 10; otherwise -15 is returned and the quad draw and release below are
        // skipped.
        if (check <= 10)
            return -15;
        renderer.drawQuad(100, 0, 100, 0, -16777216, 1);
        if (ownsRenderer)
            renderer.release((byte) -119);
        return elapsed;
    }

    final int getColour(int check) {
        getColourCount++;
        if (check > -83)
            colourState = -53;
        return colour;
    }

    final int getX(boolean b) {
        // Passing false also overwrites z with 38.
        if (!b)
            z = 38;
        getXCount++;
        return x;
    }

    static final void renderFrame(double d, boolean b) {
        renderCount++;
        CanvasNode.canvasBuffer.bind(ModelSlot.source);
        CanvasNode.canvasBuffer.drawAt(0, 0, (int) d);
        if (!b)
            CanvasNode.graphics.draw(CanvasNode.canvasBuffer);
    }

    final int getZ(byte check) {
        getZCount++;
        // Only -115 returns z; any other value gives -82.
        if (check != -115)
            return -82;
        return z;
    }

    final float getIntensity(int check) {
        if (check != 0)
            updateLight((byte) 37, 106, 67, -49);
        getIntensityCount++;
        return intensity;
    }

    final int getRange(byte check) {
        getRangeCount++;
        // Any check of -107 or more permanently replaces range with -63; callers pass -112 or
        // -114.
        if (check >= -107)
            range = -63;
        return range;
    }

    final int getY(int check) {
        getYCount++;
        // Throws ArithmeticException when (-58 - check) / 60 is 0, that is for check from -117 to
        // 1; -118 gives 66 / 1.
        int guard = 66 / ((-58 - check) / 60);
        return y;
    }

    abstract void updateLight(byte flag, int first, int second, int third);

    abstract void setLightParameter(int i, float f);

    Light(int x, int y, int z, int range, int colour, float intensity) {
        this.y = y;
        this.z = z;
        this.colour = colour;
        this.intensity = intensity;
        this.range = range;
        this.x = x;
    }
}
