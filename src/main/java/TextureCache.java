/**
 * Caches texture surfaces by id in a 256-node NodeCache. On a miss it builds them from the
 * definition and pixel data supplied by OverlayDefinitions, through the RenderToolkit. getTexture
 * returns null while the source reports the id not ready, so callers get nothing until a later
 * call succeeds. Cached surfaces are dropped by clear or expired through removeEntry.
 */
final class TextureCache {
    static int removeCalls;
    static int clearCalls;
    private RenderToolkit renderer;
    private OverlayDefinitions spriteSource;
    static byte[][] buffers;
    private NodeCache cache = new NodeCache(256);
    static int hitCount;
    static int getCalls;

    /** Drops the texture data buffers (TexGenEffect.clearCaches). Callers pass 29531. */
    static final void clear(int guard) {
        buffers = null;
    }

    /**
     * Empties the cache. Any argument other than 66 also drops spriteSource, after which every
     * cache miss in getTexture would dereference null.
     */
    final void clear(byte i) {
        clearCalls++;
        cache.clear(-11294);
        if (i != 66) {
            spriteSource = null;
        }
    }

    final TextureSurface getTexture(int id, byte token) {
        getCalls++;
        Object object = cache.get((byte) 118, id);
        // Callers pass 72. This skips the expiry and makes the derived arguments below 149, 0 and
        // 0x3f99 ^ 72 = 0x3fd1.
        if (token != 72) {
            removeEntry(76);
        }
        if (object != null) {
            return (TextureSurface) object;
        }
        if (!spriteSource.isReady(29302, id)) {
            return null;
        }
        MenuBuilder menu = spriteSource.getDefinition(id, -119);
        // Small textures are always 64 × 64. Others take the renderer's current texture size and
        // are square either way.
        int size = menu.smallSize ? 64 : renderer.textureSize;
        TextureSurface texture;
        // The float path is used only when the definition asks for it and the renderer supports
        // float textures. Otherwise int pixels are used.
        if (menu.floatFormat && renderer.supportsFloatTextures()) {
            float[] floats = spriteSource.getFloatPixels(false, 0.7F, size, id, size, token + 77);
            texture = renderer.createFloatTexture(size, menu.hasAlpha != 0, token - 72, Rasterizer.pixelFormat,
                    size, floats);
        } else {
            int[] pixels;
            // Alpha-aware pixels are fetched only when intValueA is not 2 and the blend mode is
            // reported unsupported.
            if (menu.intValueA != 2 && TextureCube.isUnsupportedMode((byte) 93, menu.blendMode)) {
                pixels = spriteSource.getAlphaPixels(-127, size, size, true, id, 0.7F);
            } else {
                pixels = spriteSource.getPixels(-127, 0.7F, size, id, size, false);
            }
            texture = renderer.createTexture(false, size, size, pixels, menu.hasAlpha != 0);
        }
        texture.setFlags(true, menu.wrapX, menu.wrapY);
        // The surface is stored only after its wrap flags are set, so later hits return it fully
        // configured.
        cache.putObject(id, token ^ 0x3f99, texture);
        return texture;
    }

    /**
     * Every argument leaves buffers null.
     */
    public static void clearStatic(int i) {
        if (i != 64) {
            buffers = null;
        }
        buffers = null;
    }

    final void removeEntry(int i) {
        removeCalls++;
        cache.expireNodes(false, i);
    }

    TextureCache(RenderToolkit renderer, OverlayDefinitions spriteSource) {
        try {
            this.renderer = renderer;
            this.spriteSource = spriteSource;
            return;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception,
                    new StringBuilder("pea.<init>(").append(renderer != null ? "{...}" : "null").append(',')
                    .append(spriteSource != null ? "{...}" : "null").append(')').toString());
        }
    }
}
