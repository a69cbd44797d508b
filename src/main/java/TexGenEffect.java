import jaggl.OpenGL;

final class TexGenEffect extends GlEffect {
    private DisplayLists texGenState;
    private AnimatedTexture config;
    static int[] handles = new int[1];
    static int applyCount;
    static int loadCount;
    static int renderCount;
    static int lastMode;
    static int bindCount;
    static int resetCount;
    static int enableCount;
    static SharedState sharedState = new SharedState();
    static int fetchCount;
    static int flushCount;
    static int deactivateCount;

    // sets the texture coordinate planes, scrolled by the animation tick
    @Override
    final void setTexGen(int slot, int flags, int mode) {
        applyCount++;
        if (mode == 14106) {
            float scroll0 = -0.0005F * ((flags & 3) - -1);
            float scroll1 = 0.0005F * (1 + (flags >> 1660650467 & 3));
            float scale = (~(flags & 64) != -1 ? 0.0009765625F : 4.8828125E-4F);
            boolean swap = (flags & 128) != 0;
            toolkit.setActiveTextureUnit(1, 21);
            if (!swap) {
                ScratchArrays.floats[0] = 0.0F;
                ScratchArrays.floats[2] = scale;
                ScratchArrays.floats[1] = 0.0F;
                ScratchArrays.floats[3] = 0.0F;
            } else {
                ScratchArrays.floats[2] = 0.0F;
                ScratchArrays.floats[0] = scale;
                ScratchArrays.floats[1] = 0.0F;
                ScratchArrays.floats[3] = 0.0F;
            }
            OpenGL.glTexGenfv(8192, 9474, ScratchArrays.floats, 0);
            ScratchArrays.floats[2] = 0.0F;
            float t = (float) toolkit.animationTick;
            ScratchArrays.floats[3] = t * scroll0 % 1.0F;
            ScratchArrays.floats[0] = 0.0F;
            ScratchArrays.floats[1] = scale;
            OpenGL.glTexGenfv(8193, 9474, ScratchArrays.floats, 0);
            if (!config.use3dTexture) {
                int frame = (int) (16.0F * (toolkit.animationTick * scroll1));
                toolkit.setTexture((byte) 105, config.frames[frame % 16]);
            } else {
                ScratchArrays.floats[0] = 0.0F;
                ScratchArrays.floats[2] = 0.0F;
                ScratchArrays.floats[3] = scroll1 * toolkit.animationTick % 1.0F;
                ScratchArrays.floats[1] = 0.0F;
                OpenGL.glTexGenfv(8194, 9473, ScratchArrays.floats, 0);
            }
            toolkit.setActiveTextureUnit(0, mode - 14052);
        }
    }

    @Override
    final void render(boolean flag, boolean bogus) {
        texGenState.callList('\0', 0);
        renderCount++;
        if (bogus)
            setTexGen(60, -122, -80);
        if (config.use3dTexture) {
            toolkit.setActiveTextureUnit(1, -73);
            toolkit.setTexture((byte) 87, config.volumeTexture);
            toolkit.setActiveTextureUnit(0, 75);
        }
    }

    TexGenEffect(GlRenderContext renderer, AnimatedTexture textureConfig) {
        super(renderer);
        try {
            config = textureConfig;
            texGenState = new DisplayLists(renderer, 2);
            texGenState.startList(0, -28867);
            toolkit.setActiveTextureUnit(1, 18);
            if (config.use3dTexture) {
                OpenGL.glTexGeni(8194, 9472, 9217);
                OpenGL.glEnable(3170);
            }
            OpenGL.glTexGeni(8192, 9472, 9216);
            OpenGL.glTexGeni(8193, 9472, 9216);
            OpenGL.glEnable(3168);
            OpenGL.glEnable(3169);
            toolkit.setActiveTextureUnit(0, 86);
            texGenState.finishList(4864);
            texGenState.startList(1, -28867);
            toolkit.setActiveTextureUnit(1, -91);
            if (config.use3dTexture)
                OpenGL.glDisable(3170);
            OpenGL.glDisable(3168);
            OpenGL.glDisable(3169);
            toolkit.setActiveTextureUnit(0, -84);
            texGenState.finishList(4864);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "iia.<init>(" + (renderer != null ? "{...}" : "null") + ',' + (textureConfig != null ? "{...}" : "null") + ')');
        }
    }

    @Override
    final boolean isAvailable(boolean check) {
        enableCount++;
        if (!check)
            loadResource(45, null, null, -109);
        return true;
    }

    @Override
    final void flush(boolean flag, int bogus) {
        if (bogus != 0)
            isAvailable(true);
        flushCount++;
    }

    @Override
    final void release(int bogus) {
        texGenState.callList('\u0001', 0);
        deactivateCount++;
        toolkit.setActiveTextureUnit(1, 74);
        toolkit.setTexture((byte) 110, null);
        if (bogus != 3)
            texGenState = null;
        toolkit.setActiveTextureUnit(0, -80);
    }

    @Override
    final void bindTexture(Texture texture, int unit, int offset) {
        if (unit != -1)
            config = null;
        toolkit.setTexture((byte) 109, texture);
        bindCount++;
        toolkit.setTextureMode(unit ^ 0xffff9c8f, offset);
    }

    static final void loadResource(int priority, String index, String name, int bogus) {
        try {
            Resource.loginMode = 2;
            TextureLoader.cachedIndex = priority;
            loadCount++;
            ResourceRequester.request(name, 0, index, false);
            if (bogus < 20)
                lastMode = -32;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "iia.J(" + priority + ',' + (index != null ? "{...}" : "null") + ',' + (name != null ? "{...}" : "null") + ',' + bogus + ')');
        }
    }

    static final LoadedEntry pollCompletedLoad(byte b) {
        fetchCount++;
        if (b != 65)
            lastMode = 121;
        if (EntryRegistry.pendingQueue == null || LoadTracker.completed == null)
            return null;
        LoadTracker.completed.fill(b ^ 0x43, EntryRegistry.pendingQueue);
        LoadedEntry loaded = ((LoadedEntry) LoadTracker.completed.poll(false));
        if (loaded == null)
            return null;
        EntryDefinition entry = (EntryRegistry.entryIndex.lookup(b + 42, loaded.id));
        if (entry != null && entry.enabled && entry.isLoaded(126, EntryRegistry.entryFilter))
            return loaded;
        return LoadPoller.pollNext((byte) -23);
    }

    static final void clearCaches(boolean keepHandles, boolean clearTextures, boolean clearModels) {
        if (clearModels) {
            ModelCacheStats.clearCount++;
            ModelCache.clear(0);
        }
        resetCount++;
        if (!keepHandles)
            handles = null;
        if (clearTextures) {
            TextureCacheStats.clearCount++;
            TextureCache.clear(29531);
        }
    }

    public static void clearStatics(int bogus) {
        if (bogus != -32644)
            clearCaches(false, true, false);
        sharedState = null;
        handles = null;
    }
}
