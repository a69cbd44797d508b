/**
 * Builds and caches the model for a set of worn items, optionally remapped by an override entry,
 * then recoloured and animated. buildItemModel picks the item ids and derives render flags from
 * the animation frames it will play. It hashes ids, colour frames and flag with computeChecksum
 * into a key for ModelCacheHolder.modelCache, and rebuilds the model when it is absent or lacks
 * needed flags. Parts are assembled only once every item's worn model reports ready.
 * fillRectangle, updateWidgetPositions and processTimedEvents work on shared static state.
 */
final class ItemAppearance extends Resource {
    int[] defaultItemIds;
    static Cache cache = new Cache(36, -1);
    static int checksumCallCount;
    int[] scratch = new int[1];
    static int fillCallCount;
    static int buildCallCount;
    static int widgetUpdateCallCount;
    static int pendingCount2;
    static int resetMarker;
    static int timedEventCallCount;

    /**
     * Always drops the cache; a mode of -76 or more also sets resetMarker to 46.
     */
    public static void clearCache(int mode) {
        cache = null;
        if (mode >= -76)
            resetMarker = 46;
    }

    // Draws the outline of a rectangle, clipped to the current raster bounds.
    static final void fillRectangle(int colour, boolean resetCache, int x0, int y0, int y1, int x1) {
        // Draws only when y0 <= RasterModel.clipMaxY and y1 >= ClipMinY.clipTop. A rectangle wholly
        // outside that band draws nothing, but the call is still counted.
        if (~RasterClip.maxY <= ~y0 && ~y1 <= ~ClipMinY.clipTop) {
            boolean rightInside;
            // WidgetDecoder.timeout serves as the right clip edge here. A side clamped to a clip
            // edge is not drawn, since its real position lies off the raster: for x0 = -5 with
            // minX 0, x0 becomes 0 and no left side is painted.
            if (x1 < RasterClip.minX) {
                rightInside = false;
                x1 = RasterClip.minX;
            } else if (WidgetDecoder.timeout < x1) {
                x1 = WidgetDecoder.timeout;
                rightInside = false;
            } else
                rightInside = true;
            boolean leftInside;
            if (~RasterClip.minX >= ~x0) {
                if (~WidgetDecoder.timeout > ~x0) {
                    leftInside = false;
                    x0 = WidgetDecoder.timeout;
                } else
                    leftInside = true;
            } else {
                leftInside = false;
                x0 = RasterClip.minX;
            }
            // A top edge inside the clip is filled as a whole row and y0 moves past it, so the
            // side loop starts on the next row; a top edge above the clip is clamped and not
            // drawn.
            if (~y0 > ~ClipMinY.clipTop)
                y0 = ClipMinY.clipTop;
            else
                RowFiller.fillRow(colour, x1, x0, -22816,
                        Raster.rows[y0++]);
            // The bottom edge works the same way: for y0 10 and y1 20 inside the clip, rows 10 and
            // 20 are filled and the sides cover rows 11 to 19.
            if (~RasterClip.maxY > ~y1)
                y1 = RasterClip.maxY;
            else
                RowFiller.fillRow(colour, x1, x0, -22816,
                        Raster.rows[y1--]);
            if (rightInside && leftInside) {
                for (int i = y0; ~y1 <= ~i; i++) {
                    int[] is = Raster.rows[i];
                    is[x0] = colour;
                    is[x1] = colour;
                }
            } else if (rightInside) {
                for (int i = y0; ~y1 <= ~i; i++)
                    Raster.rows[i][x1] = colour;
            } else if (leftInside) {
                for (int i = y0; i <= y1; i++)
                    Raster.rows[i][x0] = colour;
            }
        }
        // A true resetCache drops the static cache even when nothing was drawn.
        if (resetCache)
            cache = null;
        fillCallCount++;
    }

    /**
     * Returns null while any worn model is not ready. Otherwise it returns the cached or newly
     * built model, or an animated duplicate of it when a frame source is found.
     */
    final ModelRenderer buildItemModel(ErrorWrapper errorWrapper, boolean flag, int renderParam, RenderContext renderContext, int secondaryIndex, int baseFlags, int frame, int overlayId, EquipmentModelBuilder equipmentBuilder, int slotIndex) {
        try {
            buildCallCount++;
            ModelRenderer model = null;
            int flags = baseFlags;
            CacheEntry2 entry = null;
            // An overlayId of -1 means no override entry is used.
            if (overlayId != -1)
                entry = DefinitionCacheHolder.definitionCache.getEntry(overlayId, (byte) -41);
            int[] itemIds = defaultItemIds;
            // An override's slotSources remaps slots: each target slot takes the default id at its
            // source index, or -1 when that index falls outside defaultItemIds. With
            // defaultItemIds {5, 7} and slotSources {1, -1, 3}, itemIds becomes {7, -1, -1}.
            if (entry != null && entry.slotSources != null) {
                itemIds = new int[entry.slotSources.length];
                for (int mapIdx = 0; ~mapIdx > ~entry.slotSources.length; mapIdx++) {
                    int sourceIdx = entry.slotSources[mapIdx];
                    if (~sourceIdx <= -1 && sourceIdx < defaultItemIds.length)
                        itemIds[mapIdx] = defaultItemIds[sourceIdx];
                    else
                        itemIds[mapIdx] = -1;
                }
            }
            boolean hasTextureA = false;
            boolean hasColourA = false;
            boolean hasFlagC = false;
            boolean hasTextureB = false;
            int packedId = -1;
            int packedIdB = -1;
            int offset = 0;
            CachedSprite lookupA = null;
            CachedSprite lookupB = null;
            if (errorWrapper != null) {
                packedId = errorWrapper.frameIds[slotIndex];
                flags |= 0x20;
                // Java uses only the low five bits of an int shift count, so this shifts by 16.
                // The high half of the packed id selects the sprite group, and the low half, kept
                // by the next mask, selects the frame within it.
                int groupId = packedId >>> 1936379216;
                lookupA = AngleMath.animationLoader.getSprite((byte) 113, groupId);
                packedId &= 0xffff;
                if (lookupA != null) {
                    hasColourA |= lookupA.modifiesVertices(packedId, -3);
                    hasTextureA |= lookupA.modifiesAlpha(packedId, -3);
                    hasTextureB |= lookupA.modifiesColors(packedId, (byte) -101);
                    // extraFlag only contributes when the first frame's group was found.
                    hasFlagC |= errorWrapper.extraFlag;
                }
                // A second frame is blended only when blending is enabled, a secondary index other
                // than -1 is given, and it lies within frameIds. A frame in the same group reuses
                // lookupA rather than loading it again.
                if ((errorWrapper.blendFrames || TweeningNode.forceTweening) && ~secondaryIndex != 0 && errorWrapper.frameIds.length > secondaryIndex) {
                    packedIdB = errorWrapper.frameIds[secondaryIndex];
                    offset = errorWrapper.frameOffsets[slotIndex];
                    int groupIdB = packedIdB >>> 1305472848;
                    packedIdB &= 0xffff;
                    if (~groupId == ~groupIdB)
                        lookupB = lookupA;
                    else
                        lookupB = AngleMath.animationLoader.getSprite((byte) 117, groupIdB);
                    if (lookupB != null) {
                        hasColourA |= lookupB.modifiesVertices(packedIdB, renderParam - 3);
                        hasTextureA |= lookupB.modifiesAlpha(packedIdB, -3);
                        hasTextureB |= lookupB.modifiesColors(packedIdB, (byte) 98);
                    }
                }
                // Each modifier found in either frame sets its own bit; these bits are what
                // getMissingFlags checks the cached model against below.
                if (hasColourA)
                    flags |= 0x80;
                if (hasTextureA)
                    flags |= 0x100;
                if (hasFlagC)
                    flags |= 0x200;
                if (hasTextureB)
                    flags |= 0x400;
            }
            // The key covers the override id, item ids, colour frames and flag but not the render
            // flags. A cached model is therefore shared across animations, and rebuilt only when
            // it lacks a required flag bit, with its flags merged so the new entry serves both.
            long key = computeChecksum(overlayId, (byte) -23, itemIds, equipmentBuilder != null ? equipmentBuilder.frames : null, flag);
            if (ModelCacheHolder.modelCache != null)
                model = (ModelRenderer) ModelCacheHolder.modelCache.get((byte) 126, key);
            if (model == null || ~renderContext.getMissingFlags(model.ua(), flags) != -1) {
                if (model != null)
                    flags = renderContext.mergeFlags(flags, model.ua());
                int finalFlags = flags;
                boolean missing = false;
                int idx = 0;

                // Readiness is checked for all ids before anything is built; if any non-empty slot
                // is not ready, null is returned and nothing is cached.
                while (true) {
                    if (~itemIds.length >= ~idx) {
                        if (missing)
                            return null;
                        ModelData[] parts = new ModelData[itemIds.length];
                        for (int partIdx = 0; ~itemIds.length < ~partIdx; partIdx++) {
                            if (~itemIds[partIdx] != 0)
                                parts[partIdx] = DefinitionStore.itemDefinitionLoader.getItemDefinition(itemIds[partIdx], 25928).getWornModel(ToolkitHelper.itemModelFlags(renderParam, 0), flag, null);
                        }
                        // Each transform holds six values: the last three rotate the part and the
                        // first three translate it. Rotation is applied first, and either step is
                        // skipped when its three values are all zero.
                        if (entry != null && entry.partTransforms != null) {
                            for (int transformIdx = 0; ~transformIdx > ~entry.partTransforms.length; transformIdx++) {
                                if (entry.partTransforms[transformIdx] != null && parts[transformIdx] != null) {
                                    int opA = entry.partTransforms[transformIdx][0];
                                    int opB = entry.partTransforms[transformIdx][1];
                                    int opC = entry.partTransforms[transformIdx][2];
                                    int opD = entry.partTransforms[transformIdx][3];
                                    int opE = entry.partTransforms[transformIdx][4];
                                    int opF = entry.partTransforms[transformIdx][5];
                                    if (~opD != -1 || ~opE != -1 || opF != 0)
                                        parts[transformIdx].rotate(opF, opE, opD, 1);
                                    if (~opA != -1 || opB != 0 || ~opC != -1)
                                        parts[transformIdx].translate(0, opC, opB, opA);
                                }
                            }
                        }

                        ModelData holder = new ModelData(parts, parts.length);
                        // The 0x4000 bit goes only into the build flags; the flags recorded on the
                        // cached model through s below exclude it.
                        if (equipmentBuilder != null)
                            finalFlags |= 0x4000;

                        model = renderContext.createModelRenderer(holder, finalFlags, DisplayState.lightingLevel, 64, 850);
                        if (equipmentBuilder != null) {
                            // Recolouring covers five slots, taking each slot's colour frame from
                            // equipmentBuilder.frames. A frame index past the end of a destination
                            // table leaves that variant unchanged.
                            for (int slot = 0; ~slot > -6; slot++) {
                                for (int variant = 0; ~RecyclableNode.recolorDestinations.length < ~variant; variant++) {
                                    if (equipmentBuilder.frames[slot] < RecyclableNode.recolorDestinations[variant][slot].length) {
                                        model.ia(EnvelopeParams.tables[variant][slot],
                                                RecyclableNode.recolorDestinations[variant][slot][equipmentBuilder.frames[slot]]);
                                    }
                                }
                            }
                        }
                        if (ModelCacheHolder.modelCache != null) {
                            model.s(flags);
                            ModelCacheHolder.modelCache.putObject(key, 16337, model);
                        }
                        break;
                    }
                    if (~itemIds[idx] != 0 && !DefinitionStore.itemDefinitionLoader.getItemDefinition(itemIds[idx], 25928).isWornModelReady(flag, (byte) -37, null))
                        missing = true;
                    idx++;
                }

            }
            // Without an animation source, or when its first frame's group was not found, the
            // model itself is returned, which may be the instance held in the cache. Otherwise a
            // duplicate with the current flags plays the animation at frame - 1.
            if (errorWrapper == null || lookupA == null)
                return model;
            ModelRenderer animated = model.duplicate((byte) 1, flags, true);
            animated.playAnimation(renderParam, packedId, offset, packedIdB, lookupB, errorWrapper.extraFlag, -1 + frame, lookupA, 10);
            return animated;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder("gd.A(").append(errorWrapper != null ? "{...}" : "null").append(',').append(flag).append(',').append(renderParam).append(',').append(renderContext != null ? "{...}" : "null").append(',').append(secondaryIndex).append(',').append(baseFlags).append(',').append(frame).append(',').append(overlayId).append(',').append(equipmentBuilder != null ? "{...}" : "null").append(',').append(slotIndex).append(')').toString());
        }
    }

    /**
     * For each component whose parentId equals targetId, resizes and lays it out, then clamps its
     * scroll offsets. The upper clamp runs before the lower one, so content smaller than the box
     * ends at 0: scrollWidth 80, width 100 and scrollX 15 give -20, then 0.
     */
    static final void updateWidgetPositions(ObjectDefinition[] defs, boolean flag, byte mode, int dx, int targetId, int dy) {
        widgetUpdateCallCount++;
        for (int index = 0; index < defs.length; index++) {
            ObjectDefinition def = defs[index];
            if (def != null && ~targetId == ~def.parentId) {
                WidgetSizer.updateSize(flag, dy, dx, def, -109);
                InvertOperation.layoutComponent(61, dy, def, dx);
                if (~(def.scrollWidth + -def.width) > ~def.scrollX)
                    def.scrollX = def.scrollWidth + -def.width;
                if (~def.scrollY < ~(def.scrollHeight - def.height))
                    def.scrollY = def.scrollHeight - def.height;
                if (def.scrollX < 0)
                    def.scrollX = 0;
                if (~def.scrollY > -1)
                    def.scrollY = 0;
                // Components with optionType 0 are also passed to OccluderNode.drawSceneObject.
                if (~def.optionType == -1)
                    OccluderNode.drawSceneObject(flag, def, -1);
            }
        }
        // Any mode but -79 sets resetMarker to 106.
        if (mode != -79)
            resetMarker = 106;
    }

    /**
     * Does nothing, not even counting, unless mode is 0. Every entry of pending is cast to
     * FriendNode, and those whose code passes isControlCode are refreshed.
     */
    static final void processTimedEvents(int mode) {
        if (mode == 0) {
            for (FriendNode friend = (FriendNode) StreamedResourceRequest.pending.getPrevious((byte) -86); friend != null; friend = (FriendNode) StreamedResourceRequest.pending.stepPrevious(-17)) {
                if (LightnessSums.isControlCode(friend.code, 17))
                    FriendEntry.refreshFriend(friend, 7);
            }
            timedEventCallCount++;
        }
    }

    // Builds a cache key from the override id, the item ids, the colour indices and the flag.
    private final long computeChecksum(int id, byte tag, int[] itemIds, int[] extra, boolean flag) {
        try {
            checksumCallCount++;
            long[] table = EntityNode.crcTable;
            // Table-driven hash started from -1. Each step shifts key right by 8, since Java keeps
            // six bits of a long shift count, and xors in the table entry chosen by the low byte
            // of key xored with one input byte. The id contributes its bits 8 to 15, then 0 to 7.
            long key = -1L;
            key = key >>> 1334301448 ^ table[(int) (0xffL & (key ^ id >> -694105080))];
            // Any tag but -23 clears defaultItemIds; buildItemModel passes -23.
            if (tag != -23)
                defaultItemIds = null;
            key = key >>> 1103962312 ^ table[(int) ((id ^ key) & 0xffL)];
            // Each item id is fed in as four bytes, highest first, so both the order and every bit
            // of the ids change the key.
            for (int itemIndex = 0; itemIds.length > itemIndex; itemIndex++) {
                key = key >>> -1382186808 ^ table[(int) (0xffL & (key ^ itemIds[itemIndex] >> 1530170168))];
                key = key >>> -1503748600 ^ table[(int) ((key ^ itemIds[itemIndex] >> -1075085456) & 0xffL)];
                key = table[(int) ((itemIds[itemIndex] >> -281406392 ^ key) & 0xffL)] ^ key >>> 11977800;
                key = key >>> -603683256 ^ table[(int) (0xffL & (itemIds[itemIndex] ^ key))];
            }
            // When present, extra must hold at least five entries, and only the low byte of each
            // is mixed in.
            if (extra != null) {
                for (int extraIndex = 0; ~extraIndex > -6; extraIndex++)
                    key = table[(int) (0xffL & (key ^ extra[extraIndex]))] ^ key >>> 1362152968;
            }
            // The flag adds one final byte, 0 or 1.
            key = table[(int) (0xffL & ((!flag ? 0 : 1) ^ key))] ^ key >>> -1054385400;
            return key;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder("gd.E(").append(id).append(',').append(tag).append(',').append(itemIds != null ? "{...}" : "null").append(',').append(extra != null ? "{...}" : "null").append(',').append(flag).append(')').toString());
        }
    }

    public ItemAppearance() {
        // -1 marks an empty slot, which buildItemModel skips when checking readiness and loading
        // parts.
        defaultItemIds = new int[]{-1};
    }
}
