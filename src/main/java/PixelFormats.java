final class PixelFormats {
    static boolean enabled = false;
    static Streams streamBuffer;
    static int useCount;
    static int lastFormat = -1;
    /**
     * Whether files are served from the local cache rather than asked of the server
     * (OverlayColorLookupRanged.ensureCached); off unless set.
     */
    static boolean useLocalCache;
    static int formatCalls;

    static final int toGlFormat(byte mode, PixelFormat format) {
        // Any mode except 79 drops the shared stream buffer before mapping.
        if (mode != 79) {
            clearStreamBuffer((byte) 86);
        }
        formatCalls++;
        // Formats are matched by identity against shared singletons. This returns the OpenGL enum:
        // RGB 6407, RGBA 6408, ALPHA 6406, LUMINANCE 6409, LUMINANCE_ALPHA 6410, DEPTH_COMPONENT
        // 6145.
        if (format != PacketTimer.rgbFormat) {
            if (format == Rasterizer.pixelFormat) {
                return 6408;
            }
            if (format == LuminanceFormats.alphaFormat) {
                return 6406;
            }
            if (LuminanceFormats.luminanceFormat != format) {
                if (format != ResourceCache4.pixelFormat) {
                    if (DepthFormats.depthFormat == format) {
                        return 6145;
                    }
                    // Any format outside these six throws.
                    throw new IllegalStateException();
                }
                return 6410;
            }
            return 6409;
        }
        return 6407;
    }

    /**
     * Bytes per pixel of pixel data in the GL format, one byte per component: alpha, luminance and
     * depth 1, luminance-alpha 2, RGB and BGR 3, RGBA and BGRA 4. Any other format throws.
     */
    static final int bytesPerPixel(int format, byte mode) {
        switch (format) {
        case 6145: // GL_DEPTH_COMPONENT
        case 6406: // GL_ALPHA
        case 6409: // GL_LUMINANCE
            return 1;
        case 6410: // GL_LUMINANCE_ALPHA
            return 2;
        case 6407: // GL_RGB
        case 32992: // GL_BGR
            return 3;
        case 6408: // GL_RGBA
        case 32993: // GL_BGRA
            return 4;
        default:
            throw new IllegalArgumentException();
        }
    }

    public static void clearStreamBuffer(byte mode) {
        if (mode != -71) {
            streamBuffer = null;
        }
        // Runs whatever mode is, so the buffer is always cleared.
        streamBuffer = null;
    }
}
