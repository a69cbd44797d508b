/**
 * Represents a placed location object in the scene and hands model fetching, drawing, hit testing
 * and shadow queries to an EntityRenderer that the constructor builds. buildModel fetches a model,
 * moves the rasterizer to this entity's x, y and z, and positions the model inside the minX..maxX,
 * minZ..maxZ footprint. It then renders the model into a pooled SceneEntry, submits any attached
 * effect, and caches a visibility flag and circular bounds. isModelReady, isFirstSubgroup and
 * getBounds later return those cached values, so they report false or null until a build has
 * succeeded. Many overrides compare a key argument with a fixed value and return a constant for
 * any other value, and each call bumps a class-wide counter. The static updateCameraAndMenus eases
 * the zoom, glides a scroll offset toward a target, and adds menu entries and hover hooks for
 * tracked highlights.
 */
final class LocationEntity extends GroundEntity implements LocEntity
{

    final void setBoundsDirty(byte dummy, TextureData texture)
    {
        entityRenderer.applyTexture(texture, true);
        // The quotient is discarded, but it throws ArithmeticException whenever (dummy + 24) / 39
        // is zero, that is for dummy from -62 to 14, so callers must pass a byte outside that
        // range.
        int check = 122 / ((dummy - -24) / 39);
        renderCount++;
    }

    @Override
    public final boolean isActive(byte dummy)
    {
        pickCount++;
        // Throws ArithmeticException for dummy from -100 to 18, because (dummy + 41) / 60 is zero
        // there; readiness itself comes only from the renderer.
        int check = 36 % ((dummy - -41) / 60);
        return entityRenderer.isReady(-1);
    }

    @Override
    public final int getHeight(int key)
    {
        animFrameQueryCount++;
        if (key != 5875)
        {
            entityRenderer = null;
        }
        // Only key 5875 leaves entityRenderer in place before this read of its height field.
        return entityRenderer.height;
    }

    public static void clearCaches(int key)
    {
        // Both shared static arrays are dropped for every key, so the branch below adds nothing
        // beyond this.
        cachedArray = null;
        scratchBuffer = null;
        if (key != -1)
        {
            scratchBuffer = null;
        }

    }

    @Override
    public final void setEnabled(boolean enabled)
    {
        resetCount++;
        // Disabling drops the renderer reference, and enabling does not recreate it, so the
        // methods that read entityRenderer depend on it never having been disabled.
        if (!enabled)
        {
            entityRenderer = null;
        }
    }

    @Override
    final void renderTo(int x, SceneEntity node, byte dummy, int y,
                           int z, RenderContext renderer, boolean flag)
    {
        try{
            renderLocCount++;
            if (dummy == -103)
            {
                throw new IllegalStateException();
            }
        } catch(RuntimeException ex)
        {
            // Rethrows through ErrorWrapper with the call's arguments, showing object arguments
            // only as "{...}" or "null" so their contents are not printed.
            throw ErrorWrapper.wrap(ex, "hs.TA("
                    + x + ','
                    + (node != null ? "{...}" : "null") + ','
                    + dummy + ','
                    + y + ','
                    + z + ','
                    + (renderer != null ? "{...}" : "null") + ','
                    + flag + ')');
        }
    }

    LocationEntity(RenderContext renderer, LocDefinition config, int tileLevel, int renderLevel, int x, int y, int z,
                   boolean animated, int startX, int endX, int startZ, int endZ, int shapeType, int rotation,
                   int animationId)
    {
        // The clip flag is true only when clipMask is exactly 1, and the orientation flags come
        // from the shape type combined with the rotation.
        super(tileLevel, renderLevel, x, y, z, startX, endX, startZ, endZ, config.clipMask == 1,
                LocShapes.orientationFlags(shapeType, rotation, (byte) -19));
        try
        {
            // Passes this entity so the renderer can refer back to it, which needs the superclass
            // constructor to have already run.
            entityRenderer = new EntityRenderer(renderer, config, shapeType, rotation, plane, renderLevel, this,
                    animated, animationId);
            // ~objectType != -1 holds exactly when objectType is nonzero, so objectType 0 or an
            // animated object gives false.
            hasObjectType = ~config.objectType != -1 && !animated;
        } catch (RuntimeException ex)
        {
            throw ErrorWrapper.wrap(ex, "hs.<init>("
                    + (renderer != null ? "{...}" : "null") + ','
                    + (config != null ? "{...}" : "null") + ','
                    + tileLevel + ','
                    + renderLevel + ','
                    + x + ','
                    + y + ','
                    + z + ','
                    + animated + ','
                    + startX + ','
                    + endX + ','
                    + startZ + ','
                    + endZ + ','
                    + shapeType + ','
                    + rotation + ','
                    + animationId + ')');
        }
    }

    @Override
    final boolean isModelReady(int dummy)
    {
        visibilityQueryCount++;
        int check = -29 / ((-34 - dummy) / 59);
        return wasVisible;
    }

    @Override
    final SceneEntry buildModel(RenderContext renderer, byte level)
    {
        modelBuildCount++;
        // The renderer receives level ^ 2, so the usual level 115 becomes 113; a null model means
        // nothing is built and no cached state changes.
        ModelRenderer modelRenderer = entityRenderer.getModel(level ^ 2, renderer, false,
                2048, true);
        if (modelRenderer == null)
        {
            return null;
        } else
        {
            // Any level other than 115 forces hasObjectType on, and it stays on for every later
            // build of this entity.
            if (level != 115)
            {
                hasObjectType = true;
            }
            Rasterizer raster = renderer.getRasterizer();
            // The shift must come before positioning and rendering so that the model lands at this
            // entity's world position.
            raster.shiftPixels(this.x, this.y, this.z);
            // The pooled entry is requested with hasObjectType, and the model renders into its
            // first box.
            SceneEntry reusableTexture = NodePool.obtain(1, (byte) -101, hasObjectType);
            entityRenderer.positionModel(true, minX, maxX, raster, renderer, minZ, maxZ, (byte) -118, modelRenderer);
            // In threaded mode the calling thread's id is passed so that each thread renders
            // separately.
            if (!BlockMap.threadedRendering)
            {
                modelRenderer.renderTo(raster, reusableTexture.boxes[0], 0);
            } else
            {
                modelRenderer.renderAt(raster, reusableTexture.boxes[0], ThreadContext.threadId, 0);
            }
            if (entityRenderer.attachedEffect != null)
            {
                EffectData raster3d = entityRenderer.attachedEffect.getEffect();
                if (!BlockMap.threadedRendering)
                {
                    renderer.submitEffect(raster3d);
                } else
                {
                    renderer.submitEffect(raster3d, ThreadContext.threadId);
                }
            }
            // Cached for isModelReady and isFirstSubgroup, and counts as visible whenever an
            // effect is attached.
            wasVisible = modelRenderer.F() || entityRenderer.attachedEffect != null;
            // Bounds are created on the first successful build and updated in place on later ones.
            if (bounds != null)
            {
                BoundsUpdater.update(true, x, modelRenderer, bounds, z, y);
            } else
            {
                bounds = MaskRaster.createTexture(modelRenderer, z, x, y, -124);
            }
            return reusableTexture;
        }
    }

    @Override
    final void resetHighDetail(int key)
    {
        reloadCount++;
        if (key != -13127)
        {
            setEnabled(true);
        }
        // Always throws; for any key other than -13127 it first calls setEnabled(true), which only
        // bumps resetCount.
        throw new IllegalStateException();
    }

    @Override
    public final int getWidth(int key)
    {
        // Only key 21215 reads the renderer's width and is counted; every other key gets the
        // constant 86.
        if (key != 21215)
        {
            return 86;
        }
        countQueryCount++;
        return entityRenderer.width;
    }

    @Override
    public final void draw(RenderContext renderer, byte dummy)
    {
        tickCount++;
        entityRenderer.draw((byte) -93, renderer);
        // getShadowLevel(69) returns -109 at once because 69 is not 115, and the result is
        // discarded.
        if (dummy > -17)
        {
            getShadowLevel((byte) 69);
        }
    }

    @Override
    final boolean isHighDetail(byte dummy)
    {
        nonSolidQueryCount++;
        if (dummy != -34)
        {
            isActive((byte) -68);
        }

        // Always false, whatever dummy is.
        return false;
    }

    @Override
    public final int getDepth(int key)
    {
        // Only key 29244 reads the renderer's depth; every other key gets -49 and is not counted.
        if (key != 29244)
        {
            return -49;
        }

        heightQueryCount++;
        return entityRenderer.depth;
    }

    @Override
    final void drawOverlay(RenderContext renderer, byte dummy)
    {
        // savedAngle is static, so this write affects every instance.
        if (dummy != 53)
        {
            savedAngle = -0.4785167099835216D;
        }

        drawCount++;
        // With the expected dummy 53, level 61 is requested. The model is positioned but not
        // rendered into an entry, and wasVisible and bounds are left unchanged.
        ModelRenderer model = entityRenderer.getModel(dummy + 8, renderer, true, 262144, true);
        if (model != null)
        {
            Rasterizer raster = renderer.getRasterizer();
            raster.shiftPixels(this.x, this.y, this.z);
            entityRenderer.positionModel(false, minX, maxX, raster, renderer, minZ, maxZ, (byte) -118, model);
        }
    }

    @Override
    final boolean hasBlockedTile(int dummy)
    {
        // Returns false in both branches; only dummy values of -70 and below are counted.
        if (dummy > -70)
        {
            return false;
        }
        skipCount++;
        return false;
    }

    @Override
    final boolean testHit(int x, RenderContext renderer, int key, int y)
    {
        hitTestCount++;
        // The model is fetched and counted before the key check, so a wrong key still costs a
        // model lookup.
        ModelRenderer model = entityRenderer.getModel(56, renderer, false, 131072, false);
        if (model == null)
        {
            return false;
        } else
        {
            Rasterizer raster = renderer.getRasterizer();
            // Any key other than 6238 reports no hit without testing the model.
            if (key != 6238)
            {
                return false;
            }
            raster.shiftPixels(this.x, this.y, this.z);
            // Threaded mode uses the per-thread hitTest, and otherwise containsPoint tests the
            // same point.
            if (BlockMap.threadedRendering)
            {
                return model.hitTest(x, y, raster, false, 0, ThreadContext.threadId);
            } else
            {
                return model.containsPoint(x, y, raster, false, 0);
            }
        }
    }

    @Override
    final CircularBounds getBounds(RenderContext renderer, byte level)
    {
        // Levels above -35 get null, and the cached bounds stay null until buildModel has
        // succeeded once.
        if (level > -35)
        {
            return null;
        }

        boundsQueryCount++;
        return bounds;
    }

    final static void updateCameraAndMenus(int unusedA, byte mode, int param)
    {
        sceneUpdateCount++;
        // Ease the current zoom toward the target by a thirtieth per call, without overshooting
        if (DisplayConfig.currentZoom < DisplayConfig.targetZoom)
        {
            // The step is a thirtieth of the current zoom, not of the gap: from 300 toward 320 it
            // goes to 310, then to 320.33, which is clamped to 320.
            DisplayConfig.currentZoom = (float) ((double) DisplayConfig.currentZoom + (double) DisplayConfig.currentZoom / 30.0D);
            if (DisplayConfig.targetZoom < DisplayConfig.currentZoom)
            {
                DisplayConfig.currentZoom = DisplayConfig.targetZoom;
            }

            ClientIOException.clampScrollPosition(-1);
            // Java uses only the low five bits of an int shift count, so this is a shift by one:
            // zoom 320.0 gives zoomLevel 160.
            DisplayConfig.zoomLevel = (int) DisplayConfig.currentZoom >> 630797121;
            DisplayConfig.zoomMasks = ModelCacheEntry.createMasks(DisplayConfig.zoomLevel, -1);
        } else if (DisplayConfig.currentZoom > DisplayConfig.targetZoom)
        {
            DisplayConfig.currentZoom = (float) ((double) DisplayConfig.currentZoom - (double) DisplayConfig.currentZoom / 30.0D);
            if (DisplayConfig.currentZoom < DisplayConfig.targetZoom)
            {
                DisplayConfig.currentZoom = DisplayConfig.targetZoom;
            }

            ClientIOException.clampScrollPosition(-114);
            // This shift count also reduces to one, so both directions halve the zoom.
            DisplayConfig.zoomLevel = (int) DisplayConfig.currentZoom >> -293558047;
            DisplayConfig.zoomMasks = ModelCacheEntry.createMasks(DisplayConfig.zoomLevel, -1);
        }

        // The glide runs only while both targets are set, and -1 marks a target as unset.
        if (IndexKey.lastIndex != -1 && ViewportType.selectedIndex != -1)
        {
            int deltaX = -MinimapOffset.offset + IndexKey.lastIndex;
            // ~deltaX < -3 means deltaX > 2, so every gap except exactly 2 is divided by 8,
            // rounding toward zero: a gap of 20 steps 2, and a gap of 5 steps 0.
            if (deltaX < 2 || ~deltaX < -3)
            {
                deltaX /= 8;
            }

            int deltaY = ViewportType.selectedIndex - FrameCounterHolder.frameCounter;
            if (deltaY < 2 || ~deltaY < -3)
            {
                deltaY /= 8;
            }

            MinimapOffset.offset += deltaX;
            // When both steps come out zero, both targets are cleared. Any gap from -7 to 7 other
            // than 2 rounds to a zero step.
            if (~deltaX == -1 && ~deltaY == -1)
            {
                ViewportType.selectedIndex = -1;
                IndexKey.lastIndex = -1;
            }

            // Subtracting -deltaY adds the step, moving frameCounter toward selectedIndex.
            FrameCounterHolder.frameCounter -= -deltaY;
            ClientIOException.clampScrollPosition(16);
        }

        if (mode == -93)
        {
            // ~lastState >= -1 holds when lastState is 0 or less, and then both display targets
            // are reset.
            if (~ResourceCache.lastState >= -1)
            {
                DisplayTarget.targetIndex = -1;
                DisplayModeState.mode = -1;
            } else
            {
                CollisionMap.unusedCountA--;
                // The countdown hits 0 once every 100 calls in this branch, so lastState drops by
                // one for every 100 calls.
                if (~CollisionMap.unusedCountA == -1)
                {
                    CollisionMap.unusedCountA = 100;
                    ResourceCache.lastState--;
                }
            }

            if (SceneStateReset.enabled && ObjectHighlights.entries != null)
            {
                for (TrackedObject tracked = (TrackedObject) ObjectHighlights.entries.first((byte) -86);
                     tracked != null; tracked = (TrackedObject) ObjectHighlights.entries.next(-61))
                {
                    LocationDefinition kind = DisplayConfig.primaryHandler.get(104,
                            tracked.info.id);
                    // Leaving bounds fires the leave hook once and clears hovered, so a repeated
                    // leave stays silent.
                    if (!tracked.isInBounds(2, param, unusedA))
                    {
                        if (tracked.info.hovered)
                        {
                            tracked.info.hovered = false;
                            ScriptExecutor.executeHook(BlockMap.leaveHook, tracked.info.id, kind.lightFlags);
                        }
                    } else
                    {
                        // Add a menu entry for every action the definition provides
                        if (kind.actions != null)
                        {
                            // Actions are added from index 4 down to 0, each with its own fixed
                            // opcode, and null slots are skipped.
                            if (kind.actions[4] != null)
                            {
                                // mode is -93 here, so mode + 92 is -1, the same value the other
                                // entries pass.
                                NodeLinkedList.addMenuEntry(-1, true, kind.actions[4],
                                        tracked.info.id, 1001, 0, kind.name,
                                        tracked.info.id, false, kind.lightFlags,
                                        mode + 92, -1, false);
                            }

                            if (kind.actions[3] != null)
                            {
                                NodeLinkedList.addMenuEntry(-1, true, kind.actions[3],
                                        tracked.info.id, 1011, 0, kind.name,
                                        tracked.info.id, false, kind.lightFlags,
                                        -1, -1, false);
                            }

                            if (kind.actions[2] != null)
                            {
                                NodeLinkedList.addMenuEntry(-1, true, kind.actions[2],
                                        tracked.info.id, 1010, 0, kind.name,
                                        tracked.info.id, false, kind.lightFlags,
                                        -1, -1, false);
                            }

                            if (kind.actions[1] != null)
                            {
                                NodeLinkedList.addMenuEntry(-1, true, kind.actions[1],
                                        tracked.info.id, 1007, 0, kind.name,
                                        tracked.info.id, false, kind.lightFlags,
                                        -1, -1, false);
                            }

                            if (kind.actions[0] != null)
                            {
                                // -93 ^ 92 also equals -1, because the low eight bits become all
                                // ones and the sign bits stay set.
                                NodeLinkedList.addMenuEntry(-1, true, kind.actions[0],
                                        tracked.info.id, 1006, 0, kind.name,
                                        tracked.info.id, false, kind.lightFlags,
                                        mode ^ 92, -1, false);
                            }
                        }

                        // The enter hook fires only on the transition into bounds.
                        if (!tracked.info.hovered)
                        {
                            tracked.info.hovered = true;
                            ScriptExecutor.executeHook(ByteBufferHolder.enterHook, tracked.info.id, kind.lightFlags);
                        }

                        // hovered is always true at this point, so the hover hook fires on every
                        // call inside bounds, including the call that fired the enter hook.
                        if (tracked.info.hovered)
                        {
                            ScriptExecutor.executeHook(HoverHooks.hoverHook, tracked.info.id, kind.lightFlags);
                        }
                    }
                }

            }
        }
    }

    @Override
    final int getShadowLevel(byte key)
    {
        // Only key 115 queries the renderer and is counted; every other key gets -109.
        if (key != 115)
        {
            return -109;
        }
        shadowQueryCount++;
        return entityRenderer.getShadowLevel(94);
    }

    @Override
    public final void render(RenderContext renderer, byte dummy)
    {
        // scratchBuffer is static, so a dummy below 68 drops it for all instances.
        if (dummy < 68)
        {
            scratchBuffer = null;
        }
        entityRenderer.render(renderer, false);
        updateCount++;
    }

    @Override
    final int getClipCheck(boolean skip)
    {
        clipCheckCount++;
        // A skip returns the constant -20 without consulting the renderer.
        if (skip)
        {
            return -20;
        } else
        {
            return entityRenderer.getClipCheck(true);
        }
    }

    /** Its footprint (minX..maxX, minZ..maxZ) is fixed when it is placed. */
    @Override
    final void updateBounds(int guard)
    {
    }

    /**
     * False: its model may be animated or recoloured, so the scene sorts it each frame by
     * isModelReady (the third list of ToggleSetting.flood).
     */
    @Override
    final boolean isPrimaryGroup(int guard)
    {
        return false;
    }

    @Override
    final boolean isFirstSubgroup(int guard)
    {
        // Reflects the most recent successful buildModel and stays false before the first one.
        return wasVisible;
    }

    /**
     * Shared by all instances; the static block allocates one element, and clearCaches or render
     * can set it to null.
     */
    static int[] scratchBuffer;
    /**
     * Static counters like this are class-wide and are only ever incremented here, by one per
     * qualifying call.
     */
    static int boundsQueryCount;
    static int clipCheckCount;
    static double savedAngle;
    /**
     * Set by the constructor, forced on by buildModel for levels other than 115, and passed to
     * NodePool.obtain.
     */
    private boolean hasObjectType;
    static int visibilityQueryCount;
    static int nonSolidQueryCount;
    static int modelBuildCount;
    static int shadowQueryCount;
    /**
     * Built in the constructor; setEnabled(false) or getHeight with a key other than 5875 sets it
     * to null.
     */
    EntityRenderer entityRenderer;
    static int animFrameQueryCount;
    static int renderCount;
    /**
     * Lazily created by the first successful buildModel, then updated in place and returned by
     * getBounds.
     */
    private CircularBounds bounds;
    static int heightQueryCount;
    static int updateCount;
    static int drawCount;
    static int hitTestCount;
    static int[] cachedArray;
    static int pickCount;
    static int renderLocCount;
    static int resetCount;
    static int tickCount;
    static int skipCount;
    static int countQueryCount;
    private boolean wasVisible = false;
    static int sceneUpdateCount;
    static int menuRefreshCount;
    static int reloadCount;

    static
    {
        // Allocated once at class load, before any instance exists.
        scratchBuffer = new int[1];
        menuRefreshCount = 0;
    }
}
