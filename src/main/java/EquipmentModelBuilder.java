/**
 * Builds and caches composite models from a per-slot array of equipment values, where each slot
 * holds a worn item, an identity kit or nothing, together with colour indices, a gender flag and
 * per-slot shader parameters. Every setter that changes this state calls updateHash, which folds
 * all of it into one 64-bit key. The build methods use that key to look models up in shared static
 * caches, and they assemble new ModelData only when the cached entry is absent or lacks the render
 * flags the call needs. buildAnimatedModel produces the animated body with temporary item
 * overrides, extra animation layers, part transforms and target-angle drawing, while buildModel
 * and buildThreePartModel assemble head models from the worn set or from three kits. setModelData
 * supplies the arrays the builds read, and a baseModelId other than -1 hands buildModel and
 * buildAnimatedModel off to a TextureSums entry instead; the static setHardwareFlag toggles
 * viewport effects and saves the choice.
 */
final class EquipmentModelBuilder {
    /**
     * Id passed to definitionCache.getEntry in buildAnimatedModel to get part transforms and
     * rasterizers; -1 skips that lookup. updateHash folds in its second-lowest and lowest bytes.
     */
    private int recolorId;
    /**
     * Key produced by updateHash; buildModel uses it directly as the head-cache key, and
     * buildAnimatedModel uses it as the starting body-cache key.
     */
    private long hash;
    /**
     * Five indices, one per recolour slot, into RecyclableNode.recolorDestinations[j][i];
     * updateHash and the recolour loops read entries 0 to 4, so the array needs at least five
     * elements.
     */
    int[] frames;
    /**
     * Per-slot shader parameters parallel to equipmentIds; the array and any element may be null,
     * and only item slots pass them on.
     */
    private ShaderParams[] shaderParams;
    /**
     * When not -1, buildModel and buildAnimatedModel skip slot assembly and delegate to the
     * TextureSums entry with this id.
     */
    int baseModelId = -1;
    /**
     * Key of the last body model buildAnimatedModel put into Record.modelCache with cacheResult
     * set; it is the fallback while a newer outfit's parts are still loading.
     */
    private long lastModelKey;
    /**
     * Selects the male or female model lists in updateHash and in the worn and head model calls;
     * hashed last as a single byte 0 or 1.
     */
    boolean female;
    /**
     * One value per body slot: 0 when empty, otherwise a 30-bit id (masked with 0x3fffffff) plus a
     * marker bit for item or kit.
     */
    private int[] equipmentIds;
    /**
     * Per-method call counters, each incremented once on entry to the method it names.
     */
    static int toggleCalls;
    static int buildCalls;
    static int buildSimpleCalls;
    static int buildAnimatedCalls;
    static int setFrameCalls;
    static int setFemaleCalls;
    static int hashCalls;
    static int setDataCalls;
    static int addItemCalls;
    static int clearSlotCalls;
    /**
     * Set to null by releaseStatics.
     */
    static Cache2 cache = new Cache2(19, 3);

    /**
     * Maps the caller's slot number through SlotMapping.slotIndices before writing, unlike
     * setItemIfPresent, which uses its slot as a raw index. If gameContext returns no kit for
     * kitId, the slot and hash stay unchanged.
     */
    final void setEquipmentItem(int slot, int check, int kitId, GameContext gameContext) {
        ++addItemCalls;
        int slotIndex = SlotMapping.slotIndices[slot];
        if (gameContext.getKit(23707, kitId) != null) {
            // Combines the kit id with -2147483648 (0x80000000), the marker the build loops test
            // to treat a slot as an identity kit.
            this.equipmentIds[slotIndex] = PlayerComposite.combineBits(-2147483648, kitId);
            // Rehash right after the write so later cache lookups match the new outfit.
            this.updateHash(91);
            if (check != 13815) {
                this.setItemIfPresent(-20, -11, null, 94);
            }
        }
    }

    /**
     * Drops the static cache reference; with recheck set it also asks setHardwareFlag to turn
     * viewport effects off.
     */
    public static void releaseStatics(boolean recheck) {
        cache = null;
        if (recheck) {
            EquipmentModelBuilder.setHardwareFlag(96, false);
        }
    }

    /**
     * Rebuilds hash from scratch, folding bytes in a fixed order: recolorId, every equipment id,
     * the gender-matching model lists plus the recolours and retextures of each non-null shader
     * entry, the five frames, then the gender byte. Each fold is the table-driven CRC step: XOR a
     * byte into the low 8 bits of hash, use that as an index into EntityNode.crcTable, and XOR the
     * entry with hash shifted right by 8.
     */
    private final void updateHash(int check) {
        ++hashCalls;
        // Starting from -1L each time makes the key depend only on the current state, so identical
        // outfits always map to the same cache entry.
        this.hash = -1L;
        long[] table = EntityNode.crcTable;
        // Java uses only the low 5 bits of an int shift count and the low 6 bits of a long's, so
        // both shifts here are by 8: this folds bits 8-15 of recolorId and the next line its low
        // byte.
        this.hash = table[(int)(255L & (this.hash ^ (long)(this.recolorId >> 1973998312)))] ^ this.hash >>> -188403192;
        this.hash = this.hash >>> 1202961480 ^ table[(int)(255L & (this.hash ^ (long)this.recolorId))];
        // check must keep (48 - check) / 40 away from zero, or the modulo below throws
        // ArithmeticException; check 91, for example, gives -43 / 40 = -1.
        int remainder = 48 - check;
        remainder /= 40;
        remainder = -53 % remainder;
        // Four folds per slot, from the top byte down (shift counts mask to 24, 16, 8 and 0); a
        // slot value of 0x40000123 contributes 0x40, 0x00, 0x01 and 0x23 in that order.
        for (int i = 0; this.equipmentIds.length > i; ++i) {
            this.hash = table[(int)(255L & (this.hash ^ (long)(this.equipmentIds[i] >> 379147608)))] ^ this.hash >>> -1554313272;
            this.hash = this.hash >>> 493035656 ^ table[(int)(255L & (this.hash ^ (long)(this.equipmentIds[i] >> -1238899312)))];
            this.hash = this.hash >>> 836726024 ^ table[(int)(255L & (this.hash ^ (long)(this.equipmentIds[i] >> -2137337752)))];
            this.hash = this.hash >>> -1747546168 ^ table[(int)(255L & (this.hash ^ (long)this.equipmentIds[i]))];
        }
        if (this.shaderParams != null) {
            for (int i = 0; i < this.shaderParams.length; ++i) {
                if (this.shaderParams[i] == null) continue;
                int[] models;
                int[] extraModels;
                // Only the lists for the current gender enter the key, so changing gender changes
                // the hash even when the slots stay the same.
                if (!this.female) {
                    models = this.shaderParams[i].maleModels;
                    extraModels = this.shaderParams[i].maleModelsExtra;
                } else {
                    models = this.shaderParams[i].femaleModels;
                    extraModels = this.shaderParams[i].femaleModelsExtra;
                }
                if (models != null) {
                    // Model ids, recolours and retextures each contribute only their two low
                    // bytes.
                    for (int j = 0; j < models.length; ++j) {
                        this.hash = table[(int)(255L & (this.hash ^ (long)(models[j] >> 2089152136)))] ^ this.hash >>> 127361928;
                        this.hash = table[(int)(255L & (this.hash ^ (long)models[j]))] ^ this.hash >>> 694541576;
                    }
                }
                if (extraModels != null) {
                    for (int j = 0; j < extraModels.length; ++j) {
                        this.hash = table[(int)(255L & (this.hash ^ (long)(extraModels[j] >> 1617459368)))] ^ this.hash >>> 757306568;
                        this.hash = this.hash >>> -1980326776 ^ table[(int)(255L & (this.hash ^ (long)extraModels[j]))];
                    }
                }
                if (this.shaderParams[i].recolors != null) {
                    for (int j = 0; j < this.shaderParams[i].recolors.length; ++j) {
                        this.hash = this.hash >>> -2040883064 ^ table[(int)(255L & (this.hash ^ (long)(this.shaderParams[i].recolors[j] >> 558891304)))];
                        this.hash = table[(int)(255L & (this.hash ^ (long)this.shaderParams[i].recolors[j]))] ^ this.hash >>> 1008329160;
                    }
                }
                if (this.shaderParams[i].retextures == null) continue;
                for (int j = 0; j < this.shaderParams[i].retextures.length; ++j) {
                    this.hash = table[(int)(255L & (this.hash ^ (long)(this.shaderParams[i].retextures[j] >> -573034456)))] ^ this.hash >>> 1859347080;
                    this.hash = this.hash >>> 785780488 ^ table[(int)(255L & (this.hash ^ (long)this.shaderParams[i].retextures[j]))];
                }
            }
        }
        // Reads frames[0..4] unconditionally, so frames must hold at least five entries.
        for (int i = 0; i < 5; ++i) {
            this.hash = this.hash >>> -1664394232 ^ table[(int)(255L & (this.hash ^ (long)this.frames[i]))];
        }
        this.hash = this.hash >>> 1152659720 ^ table[(int)(255L & (this.hash ^ (long)(!this.female ? 0 : 1)))];
    }

    /**
     * Works out the slot values to use, collects the render flags that the animations need, gets
     * or builds the static model, then applies layer animations, target-angle drawing and the
     * primary and secondary sequences to a duplicate. Returns null when parts are not ready and no
     * usable earlier model exists. It fills and then clears static per-layer scratch arrays on
     * CacheManager, AnimationState, FrameTiming, RenderContext, FieldDecoder and LocDefinition.
     */
    final ModelRenderer buildAnimatedModel(int secondaryNextFrame, DefinitionCache definitionCache, ErrorWrapper primarySequence, ErrorWrapper secondarySequence, int orientation, int primaryNextFrame, int secondaryFrame, ItemDefinitionLoader itemLoader, TextureSums textureSums, int secondaryCycle, int primaryCycle, int primaryFrame, VariableProvider variableProvider, ResourceCache3 resourceCache, TileNeighbourRenderer[] renderers, int[] targetAngles, GameContext gameContext, int baseFlags, boolean cacheResult, RenderContext toolkit, int offset) {
        try {
            ++buildAnimatedCalls;
            if (this.baseModelId != -1) {
                // With a base model, everything below is delegated to the TextureSums entry,
                // including the layer renderers and target angles.
                return textureSums.getEntry(this.baseModelId, offset).getAnimatedModel(definitionCache, primaryFrame, primaryCycle, secondaryFrame, secondaryCycle, toolkit, secondarySequence, baseFlags, null, targetAngles, secondaryNextFrame, variableProvider, renderers, primaryNextFrame, 256 + offset, orientation, resourceCache, primarySequence);
            }
            int flags = baseFlags;
            // key starts as the outfit hash and is XOR-adjusted below for any override, so an
            // overridden outfit gets its own cache entry.
            long key = this.hash;
            int[] slots = this.equipmentIds;
            boolean shieldCleared = false;
            boolean weaponOverridden = false;
            // An override first copies equipmentIds into slots, which leaves the stored outfit
            // untouched.
            if (primarySequence != null && (primarySequence.shieldOverride >= 0 || primarySequence.weaponOverride >= 0)) {
                slots = new int[this.equipmentIds.length];
                for (int i = 0; i < slots.length; ++i) {
                    slots[i] = this.equipmentIds[i];
                }
                if (primarySequence.shieldOverride >= 0) {
                    // 65535 empties the slot, and any other non-negative value puts that item in
                    // it. Shield changes are XORed into the key's upper 32 bits (the long shift
                    // count masks to 32) and weapon changes into the lower 32.
                    if (primarySequence.shieldOverride != 65535) {
                        slots[5] = PlayerComposite.combineBits(1073741824, primarySequence.shieldOverride);
                        key ^= (long)slots[5] << -1495199520;
                    } else {
                        slots[5] = 0;
                        shieldCleared = true;
                        key ^= 0xffffffff00000000L;
                    }
                }
                if (primarySequence.weaponOverride >= 0) {
                    if (primarySequence.weaponOverride == 65535) {
                        key ^= 0xffffffffL;
                        slots[3] = 0;
                    } else {
                        slots[3] = PlayerComposite.combineBits(1073741824, primarySequence.weaponOverride);
                        key ^= (long)slots[3];
                    }
                    // weaponOverridden is set for both clearing and replacing, but shieldCleared
                    // only for clearing, so slot 3 loses its shader params on any weapon override
                    // while slot 5 keeps them when a shield item is swapped in.
                    weaponOverridden = true;
                }
            }
            boolean alphaFlag = false;
            boolean vertexFlag = false;
            boolean colorFlag = false;
            // animated also becomes true below when any layer renderer has a sequence with frames.
            boolean animated = primarySequence != null || secondarySequence != null;
            // Each non-null renderer is one extra animation layer: sizeX is the sequence id, tileY
            // the frame, tileX the next frame and sizeY the cycle. Results go into the static
            // arrays at the same index, so those arrays must be at least layerCount long.
            int layerCount = renderers != null ? renderers.length : 0;
            for (int i = 0; i < layerCount; ++i) {
                // Cleared first so a skipped layer never keeps a frame set left over from an
                // earlier call.
                CacheManager.currentFrameSets[i] = null;
                if (renderers[i] == null) continue;
                ErrorWrapper sequence = resourceCache.getDefinition(renderers[i].sizeX, 0);
                if (sequence.frameIds == null) continue;
                LocDefinition.activeSequences[i] = sequence;
                animated = true;
                int frame = renderers[i].tileY;
                int nextFrame = renderers[i].tileX;
                int frameId = sequence.frameIds[frame];
                // The top 16 bits of a frame id pick the frame set (the shift count masks to 16)
                // and the low 16 bits pick the frame within it; 0x00030007, for example, is frame
                // 7 of set 3.
                CacheManager.currentFrameSets[i] = resourceCache.getSprite((byte)66, frameId >>> -1177040848);
                frameId &= 65535;
                AnimationState.currentFrames[i] = frameId;
                // Each frame set reports whether the frame changes vertices, alpha or colours;
                // ORing the answers gathers every capability any layer needs.
                if (CacheManager.currentFrameSets[i] != null) {
                    vertexFlag |= CacheManager.currentFrameSets[i].modifiesVertices(frameId, -3);
                    alphaFlag |= CacheManager.currentFrameSets[i].modifiesAlpha(frameId, -3);
                    colorFlag |= CacheManager.currentFrameSets[i].modifiesColors(frameId, (byte)63);
                }
                // Without tweening, or with a next frame of -1 or past the end, the layer gets no
                // next frame and a delay and cycle of 0, so it is shown without interpolation.
                if (!sequence.tweened && !TweeningNode.forceTweening || nextFrame == -1 || nextFrame >= sequence.frameIds.length) {
                    FrameTiming.frameDelays[i] = 0;
                    AnimationState.frameCycles[i] = 0;
                    RenderContext.nextFrameSets[i] = null;
                    FieldDecoder.nextFrames[i] = -1;
                } else {
                    FrameTiming.frameDelays[i] = sequence.frameDelays[frame];
                    AnimationState.frameCycles[i] = renderers[i].sizeY;
                    int nextFrameId = sequence.frameIds[nextFrame];
                    RenderContext.nextFrameSets[i] = resourceCache.getSprite((byte)108, nextFrameId >>> 1570821936);
                    nextFrameId &= 65535;
                    FieldDecoder.nextFrames[i] = nextFrameId;
                    if (RenderContext.nextFrameSets[i] != null) {
                        vertexFlag |= RenderContext.nextFrameSets[i].modifiesVertices(nextFrameId, -3);
                        alphaFlag |= RenderContext.nextFrameSets[i].modifiesAlpha(nextFrameId, -3);
                        colorFlag |= RenderContext.nextFrameSets[i].modifiesColors(nextFrameId, (byte)103);
                    }
                }
            }
            int primaryFrameId = -1;
            int primaryNextFrameId = -1;
            int primaryDelay = 0;
            CachedSprite primaryFrameSet = null;
            CachedSprite primaryNextFrameSet = null;
            int secondaryFrameId = -1;
            int secondaryNextFrameId = -1;
            int secondaryDelay = 0;
            CachedSprite secondaryFrameSet = null;
            CachedSprite secondaryNextFrameSet = null;
            // The primary and secondary sequences use the same frame-id split and the same tween
            // conditions as the layers.
            if (animated) {
                if (primarySequence != null) {
                    primaryFrameId = primarySequence.frameIds[primaryFrame];
                    int primaryBase = primaryFrameId >>> 751370352;
                    primaryFrameSet = resourceCache.getSprite((byte)108, primaryBase);
                    primaryFrameId &= 65535;
                    if (primaryFrameSet != null) {
                        // With offset 0, offset ^ 0xFFFFFFFD is -3, the value the other capability
                        // calls pass.
                        vertexFlag |= primaryFrameSet.modifiesVertices(primaryFrameId, offset ^ 0xFFFFFFFD);
                        alphaFlag |= primaryFrameSet.modifiesAlpha(primaryFrameId, -3);
                        colorFlag |= primaryFrameSet.modifiesColors(primaryFrameId, (byte)68);
                    }
                    if ((primarySequence.tweened || TweeningNode.forceTweening) && primaryNextFrame != -1 && primaryNextFrame < primarySequence.frameIds.length) {
                        primaryNextFrameId = primarySequence.frameIds[primaryNextFrame];
                        primaryDelay = primarySequence.frameDelays[primaryFrame];
                        int primaryNextBase = primaryNextFrameId >>> 1844981168;
                        // Reuses the current frame set when the next frame lives in the same set,
                        // saving a lookup.
                        primaryNextFrameSet = primaryBase != primaryNextBase ? resourceCache.getSprite((byte)88, primaryNextBase) : primaryFrameSet;
                        primaryNextFrameId &= 65535;
                        if (primaryNextFrameSet != null) {
                            vertexFlag |= primaryNextFrameSet.modifiesVertices(primaryNextFrameId, offset ^ 0xFFFFFFFD);
                            alphaFlag |= primaryNextFrameSet.modifiesAlpha(primaryNextFrameId, -3);
                            colorFlag |= primaryNextFrameSet.modifiesColors(primaryNextFrameId, (byte)18);
                        }
                    }
                }
                // 0x20 is set whenever any sequence or layer is active; 0x80, 0x100 and 0x400
                // follow the vertex, alpha and colour results gathered above.
                flags |= 0x20;
                if (secondarySequence != null) {
                    secondaryFrameId = secondarySequence.frameIds[secondaryFrame];
                    int secondaryBase = secondaryFrameId >>> 242755248;
                    secondaryFrameId &= 65535;
                    secondaryFrameSet = resourceCache.getSprite((byte)102, secondaryBase);
                    if (secondaryFrameSet != null) {
                        vertexFlag |= secondaryFrameSet.modifiesVertices(secondaryFrameId, -3);
                        alphaFlag |= secondaryFrameSet.modifiesAlpha(secondaryFrameId, -3);
                        colorFlag |= secondaryFrameSet.modifiesColors(secondaryFrameId, (byte)23);
                    }
                    if ((secondarySequence.tweened || TweeningNode.forceTweening) && secondaryNextFrame != -1 && secondaryNextFrame < secondarySequence.frameIds.length) {
                        secondaryDelay = secondarySequence.frameDelays[secondaryFrame];
                        secondaryNextFrameId = secondarySequence.frameIds[secondaryNextFrame];
                        int secondaryNextBase = secondaryNextFrameId >>> -890498768;
                        secondaryNextFrameId &= 65535;
                        secondaryNextFrameSet = secondaryBase == secondaryNextBase ? secondaryFrameSet : resourceCache.getSprite((byte)126, secondaryNextBase);
                        if (secondaryNextFrameSet != null) {
                            vertexFlag |= secondaryNextFrameSet.modifiesVertices(secondaryNextFrameId, -3);
                            alphaFlag |= secondaryNextFrameSet.modifiesAlpha(secondaryNextFrameId, offset - 3);
                            colorFlag |= secondaryNextFrameSet.modifiesColors(secondaryNextFrameId, (byte)-75);
                        }
                    }
                }
                if (vertexFlag) {
                    flags |= 0x80;
                }
                if (alphaFlag) {
                    flags |= 0x100;
                }
                if (colorFlag) {
                    flags |= 0x400;
                }
            }
            ModelRenderer model;
            // Record.modelCache is shared, so each access to it is synchronized on the cache.
            synchronized (Record.modelCache) {
                model = (ModelRenderer)Record.modelCache.get((byte)102, key);
            }
            CacheEntry2 entry = null;
            if (this.recolorId != -1) {
                entry = definitionCache.getEntry(this.recolorId, (byte)-41);
            }
            // Rebuilds when nothing is cached or the cached model lacks some of the flags; merging
            // first keeps the cached model's flags in the rebuilt one as well as the ones this
            // call needs.
            if (model == null || toolkit.getMissingFlags(model.ua(), flags) != 0) {
                if (model != null) {
                    flags = toolkit.mergeFlags(flags, model.ua());
                }
                int buildFlags = flags;
                boolean missing = false;
                // slot values: 0x40000000 marks an item, 0x80000000 an identity kit
                for (int i = 0; i < slots.length; ++i) {
                    int slotValue = slots[i];
                    ShaderParams params = null;
                    // Overridden slots ignore shaderParams, so a temporary item is built without
                    // the outfit's shader entry.
                    boolean overridden = i == 5 && shieldCleared || i == 3 && weaponOverridden;
                    if ((0x40000000 & slotValue) == 0) {
                        // This first pass only checks readiness, so nothing is assembled until
                        // every slot's part can load.
                        if ((slotValue & 0x80000000) != 0 && !gameContext.getKit(23707, slotValue & 0x3fffffff).isBodyModelReady(20605)) {
                            missing = true;
                        }
                    } else {
                        if (!overridden && this.shaderParams != null && this.shaderParams[i] != null) {
                            params = this.shaderParams[i];
                        }
                        if (!itemLoader.getItemDefinition(0x3fffffff & slotValue, offset + 25928).isWornModelReady(this.female, (byte)123, params)) {
                            missing = true;
                        }
                    }
                }
                // Falls back to the last model this builder cached if it still has every required
                // flag; otherwise null tells the caller nothing is drawable yet.
                if (missing) {
                    if (this.lastModelKey != -1L) {
                        synchronized (Record.modelCache) {
                            model = (ModelRenderer)Record.modelCache.get((byte)104, this.lastModelKey);
                        }
                    }
                    if (model == null || toolkit.getMissingFlags(model.ua(), flags) != 0) {
                        return null;
                    }
                } else {
                    // parts keeps one entry per slot, with nulls for empty slots or missing
                    // models, so its indexes line up with entry.partTransforms.
                    ModelData[] parts = new ModelData[slots.length];
                    for (int i = 0; i < slots.length; ++i) {
                        int slotValue = slots[i];
                        ShaderParams params = null;
                        boolean overridden = i == 5 && shieldCleared || i == 3 && weaponOverridden;
                        if ((slotValue & 0x40000000) == 0) {
                            if ((slotValue & 0x80000000) != 0) {
                                ModelData part = gameContext.getKit(23707, 0x3fffffff & slotValue).getBodyModel((byte)-20);
                                if (part != null) {
                                    parts[i] = part;
                                }
                            }
                        } else {
                            if (!overridden && this.shaderParams != null && this.shaderParams[i] != null) {
                                params = this.shaderParams[i];
                            }
                            ModelData part = itemLoader.getItemDefinition(slotValue & 0x3fffffff, 25928).getWornModel(0, this.female, params);
                            if (part != null) {
                                parts[i] = part;
                            }
                        }
                    }
                    // Each transform row holds y, x and z shifts in [0..2] and z, y, x rotations
                    // in [3..5]. Rotations are scaled by 8 (the shift count masks to 3), so 4
                    // becomes 32, and rotation is applied before translation.
                    if (entry != null && entry.partTransforms != null) {
                        // Loops to partTransforms.length, so that length must not exceed
                        // slots.length.
                        for (int i = 0; i < entry.partTransforms.length; ++i) {
                            if (parts[i] == null) continue;
                            int yShift = 0;
                            int xShift = 0;
                            int zShift = 0;
                            int zRot = 0;
                            int yRot = 0;
                            int xRot = 0;
                            if (entry.partTransforms[i] != null) {
                                yRot = entry.partTransforms[i][4] << 1510905347;
                                yShift = entry.partTransforms[i][0];
                                zRot = entry.partTransforms[i][3] << -1702971709;
                                xShift = entry.partTransforms[i][1];
                                xRot = entry.partTransforms[i][5] << -147036125;
                                zShift = entry.partTransforms[i][2];
                            }
                            if (zRot != 0 || yRot != 0 || xRot != 0) {
                                parts[i].rotate(xRot, yRot, zRot, 1);
                            }
                            if (yShift != 0 || xShift != 0 || zShift != 0) {
                                parts[i].translate(offset, zShift, xShift, yShift);
                            }
                        }
                    }
                    ModelData combined = new ModelData(parts, parts.length);
                    // 0x4000 goes only into the flags used to create the model; the flags stored
                    // with s() and used for later cache checks leave it out.
                    buildFlags |= 0x4000;
                    model = toolkit.createModelRenderer(combined, buildFlags, DisplayState.lightingLevel, 64, 850);
                    // For each of the five recolour slots and each palette j, frames[i] picks the
                    // replacement colour from recolorDestinations[j][i]; an index past the end of
                    // that row is skipped, leaving the colour unchanged.
                    for (int i = 0; i < 5; ++i) {
                        for (int j = 0; j < RecyclableNode.recolorDestinations.length; ++j) {
                            if (this.frames[i] >= RecyclableNode.recolorDestinations[j][i].length) continue;
                            model.ia(EnvelopeParams.tables[j][i], RecyclableNode.recolorDestinations[j][i][this.frames[i]]);
                        }
                    }
                    // Only a model built with cacheResult becomes the fallback that lastModelKey
                    // points to.
                    if (cacheResult) {
                        model.s(flags);
                        synchronized (Record.modelCache) {
                            Record.modelCache.putObject(key, 16337, model);
                        }
                        this.lastModelKey = key;
                    }
                }
            }
            // All animation and drawing act on a duplicate, so the cached model is never changed
            // by them.
            ModelRenderer duplicate = model.duplicate((byte)4, flags, true);
            boolean hasTargetAngles = false;
            if (targetAngles != null) {
                for (int i = 0; i < targetAngles.length; ++i) {
                    if (targetAngles[i] == -1) continue;
                    hasTargetAngles = true;
                }
            }
            // A still model with no target angles is returned as the bare duplicate.
            if (!animated && !hasTargetAngles) {
                return duplicate;
            }
            Rasterizer[] rasterizers = null;
            if (entry != null) {
                rasterizers = entry.createRasterizers(false, toolkit);
            }
            // Each rasterizer is drawn with mask 1 << i and true before the animations, then again
            // with false after them.
            if (hasTargetAngles && rasterizers != null) {
                for (int i = 0; i < targetAngles.length; ++i) {
                    if (rasterizers[i] == null) continue;
                    duplicate.drawTo(rasterizers[i], 1 << i, true);
                }
            }
            // Layer animations run from index offset with masks 1, 2, 4 and so on, and each is
            // passed its frame cycle minus one.
            int layer = offset;
            int mask = 1;
            while (layerCount > layer) {
                if (CacheManager.currentFrameSets[layer] != null) {
                    duplicate.drawAnimatedModel(-1 + AnimationState.frameCycles[layer], AnimationState.currentFrames[layer], mask, FrameTiming.frameDelays[layer], CacheManager.currentFrameSets[layer], null, offset ^ 0xFFFFFF90, 0, RenderContext.nextFrameSets[layer], false, FieldDecoder.nextFrames[layer]);
                }
                ++layer;
                mask <<= 1;
            }
            if (hasTargetAngles) {
                for (int i = 0; i < targetAngles.length; ++i) {
                    if (targetAngles[i] == -1) continue;
                    // The target angle relative to orientation is wrapped into 0..16383; a target
                    // of 100 with orientation 16000 gives -15900 & 0x3fff = 484.
                    int angle = targetAngles[i] - orientation;
                    angle &= 0x3fff;
                    Rasterizer background = toolkit.getBackRasterizer();
                    background.setColor(angle);
                    duplicate.drawTo(background, 1 << i, false);
                }
            }
            if (hasTargetAngles && rasterizers != null) {
                for (int i = 0; i < targetAngles.length; ++i) {
                    if (rasterizers[i] == null) continue;
                    duplicate.drawTo(rasterizers[i], 1 << i, false);
                }
            }
            // When both sequences loaded a frame set they are combined using the primary's
            // interleaveOrder; otherwise whichever one loaded is played alone.
            if (primaryFrameSet != null && secondaryFrameSet != null) {
                duplicate.animateModelPair(secondaryFrameId, secondaryNextFrameId, secondaryDelay, primaryNextFrameId, primaryFrameSet, primaryCycle - 1, primaryNextFrameSet, primarySequence.interleaveOrder, primaryDelay, (byte)-82, primaryFrameId, secondaryFrameSet, secondaryNextFrameSet, false, secondaryCycle - 1);
            } else if (primaryFrameSet == null) {
                if (secondaryFrameSet != null) {
                    duplicate.playAnimation(0, secondaryFrameId, secondaryDelay, secondaryNextFrameId, secondaryNextFrameSet, false, secondaryCycle - 1, secondaryFrameSet, 10);
                }
            } else {
                duplicate.playAnimation(0, primaryFrameId, primaryDelay, primaryNextFrameId, primaryNextFrameSet, false, primaryCycle - 1, primaryFrameSet, 10);
            }
            // Clears the static scratch arrays so their references do not outlive this call.
            for (int i = 0; i < layerCount; ++i) {
                CacheManager.currentFrameSets[i] = null;
                RenderContext.nextFrameSets[i] = null;
                LocDefinition.activeSequences[i] = null;
            }
            return duplicate;
        } catch (RuntimeException runtimeException) {
            // Rethrows any RuntimeException wrapped with the method tag and the arguments, each
            // object shown only as {...} or null.
            throw ErrorWrapper.wrap(runtimeException, "vp.G(" + secondaryNextFrame + ',' + (definitionCache != null ? "{...}" : "null") + ',' + (primarySequence != null ? "{...}" : "null") + ',' + (secondarySequence != null ? "{...}" : "null") + ',' + orientation + ',' + primaryNextFrame + ',' + secondaryFrame + ',' + (itemLoader != null ? "{...}" : "null") + ',' + (textureSums != null ? "{...}" : "null") + ',' + secondaryCycle + ',' + primaryCycle + ',' + primaryFrame + ',' + (variableProvider != null ? "{...}" : "null") + ',' + (resourceCache != null ? "{...}" : "null") + ',' + (renderers != null ? "{...}" : "null") + ',' + (targetAngles != null ? "{...}" : "null") + ',' + (gameContext != null ? "{...}" : "null") + ',' + baseFlags + ',' + cacheResult + ',' + (toolkit != null ? "{...}" : "null") + ',' + offset + ')');
        }
    }

    /**
     * Compares enabled with ToolkitHolder.graphics.viewportEffectsEnabled(). On a difference, enabling keeps the
     * current value when enableViewportEffects() returns false, and disabling calls disableViewportEffects(). Returns false only when the
     * value stays unchanged after such an attempt. Otherwise returns true.
     */
    static final boolean setHardwareFlag(int check, boolean enabled) {
        ++toggleCalls;
        if (check != 1073741823) {
            setHardwareFlag(-2, false);
        }
        boolean current = GraphicsHolder.graphics.viewportEffectsEnabled();
        // Equivalent to enabled != current; when the state already matches, no preference is
        // written.
        if (!current == enabled) {
            if (enabled) {
                if (!GraphicsHolder.graphics.enableViewportEffects()) {
                    enabled = false;
                }
            } else {
                GraphicsHolder.graphics.disableViewportEffects();
            }
            if (enabled == current) {
                return false;
            }
            // Only a real change reaches here; it stores 1 or 0 under the bloom preference and
            // saves the preferences.
            StartupLoader.preferences.setValue(true, enabled ? 1 : 0, StartupLoader.preferences.bloom);
            PreferencesWriter.save(-2);
            return true;
        }
        return true;
    }

    final void setModelData(boolean female, int baseModelId, byte check, int[] equipmentIds, int[] frames, ShaderParams[] shaderParams, int recolorId) {
        try {
            // frames and equipmentIds are stored by reference for any check, so later setFrame and
            // slot setters write into the caller's arrays.
            this.frames = frames;
            this.equipmentIds = equipmentIds;
            // Only check 68 installs the other fields and rehashes; it passes 68 ^ 0xFFFFFF8B =
            // -49, for which updateHash's divisor is 97 / 40 = 2.
            if (check == 68) {
                this.baseModelId = baseModelId;
                this.female = female;
                if (recolorId != this.recolorId) {
                    this.recolorId = recolorId;
                }
                this.shaderParams = shaderParams;
                ++setDataCalls;
                this.updateHash(check ^ 0xFFFFFF8B);
            }
            return;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "vp.C(" + female + ',' + baseModelId + ',' + check + ',' + (equipmentIds != null ? "{...}" : "null") + ',' + (frames != null ? "{...}" : "null") + ',' + (shaderParams != null ? "{...}" : "null") + ',' + recolorId + ')');
        }
    }

    /**
     * Builds a head model from three kit ids, cached in HeadModelStore.headModelCache under a key
     * packed from those ids, and animates a copy when a sequence is given. Returns null when
     * cancel is true or any kit's head model is not ready.
     */
    final ModelRenderer buildThreePartModel(int cycle, int secondKit, int frame, RenderContext toolkit, ResourceCache3 resourceCache, ErrorWrapper sequence, int nextFrame, int firstKit, GameContext gameContext, boolean cancel, int baseFlags, int thirdKit) {
        try {
            ++buildSimpleCalls;
            int flags = baseFlags;
            if (sequence != null) {
                boolean alphaFlag = false;
                boolean vertexFlag = false;
                boolean extendedFlag = false;
                boolean colorFlag = false;
                int frameId = -1;
                int nextFrameId = -1;
                Object pendingFrameSet = null;
                frameId = sequence.frameIds[frame];
                flags |= 0x20;
                Object pendingNextFrameSet = null;
                int base = frameId >>> 1338006736;
                frameId &= 65535;
                CachedSprite frameSet = resourceCache.getSprite((byte)75, base);
                if (frameSet != null) {
                    vertexFlag |= frameSet.modifiesVertices(frameId, -3);
                    alphaFlag |= frameSet.modifiesAlpha(frameId, -3);
                    colorFlag |= frameSet.modifiesColors(frameId, (byte)31);
                    // The 0x200 flag comes from the sequence itself, but only counts when the
                    // current frame set loaded.
                    extendedFlag |= sequence.setsExtendedFlag;
                }
                if ((sequence.tweened || TweeningNode.forceTweening) && nextFrame != -1 && nextFrame < sequence.frameIds.length) {
                    nextFrameId = sequence.frameIds[nextFrame];
                    int nextBase = nextFrameId >>> -1894387184;
                    nextFrameId &= 65535;
                    CachedSprite nextFrameSet;
                    if (nextBase != base) {
                        nextFrameSet = resourceCache.getSprite((byte)69, nextBase);
                    } else {
                        nextFrameSet = frameSet;
                    }
                    if (nextFrameSet != null) {
                        vertexFlag |= nextFrameSet.modifiesVertices(nextFrameId, -3);
                        alphaFlag |= nextFrameSet.modifiesAlpha(nextFrameId, -3);
                        colorFlag |= nextFrameSet.modifiesColors(nextFrameId, (byte)-86);
                    }
                }
                if (vertexFlag) {
                    flags |= 0x80;
                }
                if (alphaFlag) {
                    flags |= 0x100;
                }
                if (extendedFlag) {
                    flags |= 0x200;
                }
                if (colorFlag) {
                    flags |= 0x400;
                }
            }
            // cancel is checked after the flags are worked out but before any cache access.
            if (cancel) {
                return null;
            }
            // Packs the kits as third << 32 | second << 16 | first (shift counts masked); kits 5,
            // 2 and 1 give 0x100020005.
            long key = (long)thirdKit << -229873568 | secondKit << 2048426384 | firstKit;
            ModelRenderer model;
            synchronized (HeadModelStore.headModelCache) {
                model = (ModelRenderer)HeadModelStore.headModelCache.get((byte)124, key);
            }
            if (model == null || toolkit.getMissingFlags(model.ua(), flags) != 0) {
                if (model != null) {
                    flags = toolkit.mergeFlags(flags, model.ua());
                }
                int buildFlags = flags;
                ModelData[] parts = new ModelData[3];
                int count = 0;
                // All three kits must be ready; unlike buildAnimatedModel there is no fallback
                // model.
                if (!gameContext.getKit(23707, firstKit).isHeadModelReady(69)) {
                    return null;
                }
                if (!gameContext.getKit(23707, secondKit).isHeadModelReady(64)) {
                    return null;
                }
                if (!gameContext.getKit(23707, thirdKit).isHeadModelReady(102)) {
                    return null;
                }
                // Parts are compacted, so a kit that has no head model leaves no gap.
                ModelData part = gameContext.getKit(23707, firstKit).getHeadModel(0);
                if (part != null) {
                    parts[count++] = part;
                }
                if ((part = gameContext.getKit(23707, secondKit).getHeadModel(0)) != null) {
                    parts[count++] = part;
                }
                if ((part = gameContext.getKit(23707, thirdKit).getHeadModel(0)) != null) {
                    parts[count++] = part;
                }
                part = new ModelData(parts, count);
                buildFlags |= 0x4000;
                // Head models are created with 768 as the last argument, while buildAnimatedModel
                // passes 850.
                model = toolkit.createModelRenderer(part, buildFlags, DisplayState.lightingLevel, 64, 768);
                for (int i = 0; i < 5; ++i) {
                    for (int j = 0; j < RecyclableNode.recolorDestinations.length; ++j) {
                        if (this.frames[i] >= RecyclableNode.recolorDestinations[j][i].length) continue;
                        model.ia(EnvelopeParams.tables[j][i], RecyclableNode.recolorDestinations[j][i][this.frames[i]]);
                    }
                }
                model.s(flags);
                synchronized (HeadModelStore.headModelCache) {
                    HeadModelStore.headModelCache.putObject(key, 16337, model);
                }
            }
            // With no sequence the cached model itself is returned, so callers share that one
            // instance.
            if (sequence == null) {
                return model;
            }
            // Duplicates before applying the sequence so the cached head stays unanimated.
            model = model.duplicate((byte)4, flags, true);
            model = sequence.applyToModel(baseFlags, cycle, frame, -65536, nextFrame, model);
            return model;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "vp.A(" + cycle + ',' + secondKit + ',' + frame + ',' + (toolkit != null ? "{...}" : "null") + ',' + (resourceCache != null ? "{...}" : "null") + ',' + (sequence != null ? "{...}" : "null") + ',' + nextFrame + ',' + firstKit + ',' + (gameContext != null ? "{...}" : "null") + ',' + cancel + ',' + baseFlags + ',' + thirdKit + ')');
        }
    }

    final void setFrame(int value, int index, int check) {
        if (check > -14) {
            EquipmentModelBuilder.setHardwareFlag(-8, true);
        }
        ++setFrameCalls;
        // Writes into the shared frames array and rehashes; only indexes 0 to 4 affect the hash
        // and recolouring.
        this.frames[index] = value;
        this.updateHash(98);
    }

    final void setFemale(boolean female, int check) {
        ++setFemaleCalls;
        if (check != -1177040848) {
            this.hash = -93L;
        }
        this.female = female;
        // Rehashing is needed because gender selects which shader model lists enter the key.
        this.updateHash(check + 1177040765);
    }

    public EquipmentModelBuilder() {
    }

    /**
     * Sets a slot to an item or empties it, using slot directly as the array index without
     * SlotMapping.
     */
    final void setItemIfPresent(int emptyId, int itemId, ItemDefinitionLoader itemLoader, int slot) {
        ++clearSlotCalls;
        // itemId equal to emptyId means empty: the slot becomes 0 and the hash is updated.
        if (itemId != emptyId) {
            // An item with no definition leaves both the slot and the hash as they were.
            if (itemLoader.getItemDefinition(itemId, 25928) != null) {
                // Combines the item id with 1073741824 (0x40000000), the item marker the build
                // loops test.
                this.equipmentIds[slot] = PlayerComposite.combineBits(itemId, 1073741824);
                this.updateHash(emptyId ^ 4);
            }
        } else {
            this.equipmentIds[slot] = 0;
            this.updateHash(emptyId ^ 4);
        }
    }

    /**
     * Builds the head model for the current outfit, cached in HeadModelStore.headModelCache under
     * hash, and animates a copy when a sequence is given. Returns null when check is not -17731 or
     * any part is not ready.
     */
    final ModelRenderer buildModel(int cycle, TextureSums textureSums, int baseFlags, VariableProvider variableProvider, GameContext gameContext, int check, ItemDefinitionLoader itemLoader, RenderContext toolkit, ErrorWrapper sequence, int frame, ResourceCache3 resourceCache, int nextFrame) {
        try {
            ++buildCalls;
            if (this.baseModelId != -1) {
                // With the expected check of -17731, 17731 + check passes 0 to getEntry.
                return textureSums.getEntry(this.baseModelId, 17731 + check).getModel(null, resourceCache, sequence, cycle, (byte)-126, variableProvider, nextFrame, baseFlags, toolkit, frame);
            }
            // The base-model path runs before this test, so a base model is returned whatever
            // check is.
            if (check != -17731) {
                return null;
            }
            int flags = baseFlags;
            if (sequence != null) {
                boolean alphaFlag = false;
                boolean vertexFlag = false;
                boolean extendedFlag = false;
                boolean colorFlag = false;
                int frameId = -1;
                int nextFrameId = -1;
                Object pendingFrameSet = null;
                flags |= 0x20;
                Object pendingNextFrameSet = null;
                frameId = sequence.frameIds[frame];
                int base = frameId >>> -1269279728;
                frameId &= 65535;
                CachedSprite frameSet = resourceCache.getSprite((byte)79, base);
                if (frameSet != null) {
                    vertexFlag |= frameSet.modifiesVertices(frameId, -3);
                    alphaFlag |= frameSet.modifiesAlpha(frameId, -3);
                    colorFlag |= frameSet.modifiesColors(frameId, (byte)110);
                    extendedFlag |= sequence.setsExtendedFlag;
                }
                if ((sequence.tweened || TweeningNode.forceTweening) && nextFrame != -1 && sequence.frameIds.length > nextFrame) {
                    nextFrameId = sequence.frameIds[nextFrame];
                    int nextBase = nextFrameId >>> 1493973520;
                    nextFrameId &= 65535;
                    CachedSprite nextFrameSet = nextBase != base ? resourceCache.getSprite((byte)100, nextBase) : frameSet;
                    if (nextFrameSet != null) {
                        // check + 17728 is -3 for the expected check, matching the other
                        // capability calls.
                        vertexFlag |= nextFrameSet.modifiesVertices(nextFrameId, check + 17728);
                        alphaFlag |= nextFrameSet.modifiesAlpha(nextFrameId, -3);
                        colorFlag |= nextFrameSet.modifiesColors(nextFrameId, (byte)-118);
                    }
                }
                if (vertexFlag) {
                    flags |= 0x80;
                }
                if (alphaFlag) {
                    flags |= 0x100;
                }
                if (extendedFlag) {
                    flags |= 0x200;
                }
                if (colorFlag) {
                    flags |= 0x400;
                }
            }
            ModelRenderer model;
            synchronized (HeadModelStore.headModelCache) {
                // Shares HeadModelStore.headModelCache with buildThreePartModel, which uses
                // kit-packed keys instead of the outfit hash.
                model = (ModelRenderer)HeadModelStore.headModelCache.get((byte)122, this.hash);
            }
            if (model == null || toolkit.getMissingFlags(model.ua(), flags) != 0) {
                if (model != null) {
                    flags = toolkit.mergeFlags(flags, model.ua());
                }
                int buildFlags = flags;
                boolean missing = false;
                // slot values: 0x40000000 marks an item, 0x80000000 an identity kit
                for (int i = 0; i < this.equipmentIds.length; ++i) {
                    int slotValue = this.equipmentIds[i];
                    ShaderParams params = null;
                    if ((0x40000000 & slotValue) == 0) {
                        if ((0x80000000 & slotValue) != 0 && !gameContext.getKit(23707, 0x3fffffff & slotValue).isHeadModelReady(check ^ 0xFFFFBAE1)) {
                            missing = true;
                        }
                    } else {
                        if (this.shaderParams != null && this.shaderParams[i] != null) {
                            params = this.shaderParams[i];
                        }
                        // With check -17731, check ^ 0xFFFFDFF5 is 25928, the same argument the
                        // other getItemDefinition calls pass.
                        if (!itemLoader.getItemDefinition(0x3fffffff & slotValue, check ^ 0xFFFFDFF5).isHeadModelReady(this.female, 19553, params)) {
                            missing = true;
                        }
                    }
                }
                // Unlike buildAnimatedModel there is no fallback: any part that is not ready
                // yields null.
                if (missing) {
                    return null;
                }
                // Parts are compacted, items and kits in slot order, so empty slots leave no gaps
                // and count tells ModelData how many to combine.
                ModelData[] parts = new ModelData[this.equipmentIds.length];
                int count = 0;
                for (int i = 0; i < this.equipmentIds.length; ++i) {
                    int slotValue = this.equipmentIds[i];
                    ShaderParams params = null;
                    if ((slotValue & 0x40000000) != 0) {
                        if (this.shaderParams != null && this.shaderParams[i] != null) {
                            params = this.shaderParams[i];
                        }
                        ModelData part = itemLoader.getItemDefinition(slotValue & 0x3fffffff, check ^ 0xFFFFDFF5).getHeadModel(this.female, params, 2);
                        if (part != null) {
                            parts[count++] = part;
                        }
                    } else if ((0x80000000 & slotValue) != 0) {
                        // For the expected check, check + 41438 is 23707 and check + 17731 is 0,
                        // the constants the other kit calls pass.
                        ModelData part = gameContext.getKit(check + 41438, slotValue & 0x3fffffff).getHeadModel(check + 17731);
                        if (part != null) {
                            parts[count++] = part;
                        }
                    }
                }
                ModelData combined = new ModelData(parts, count);
                buildFlags |= 0x4000;
                model = toolkit.createModelRenderer(combined, buildFlags, DisplayState.lightingLevel, 64, 768);
                for (int i = 0; i < 5; ++i) {
                    for (int j = 0; j < RecyclableNode.recolorDestinations.length; ++j) {
                        if (this.frames[i] >= RecyclableNode.recolorDestinations[j][i].length) continue;
                        model.ia(EnvelopeParams.tables[j][i], RecyclableNode.recolorDestinations[j][i][this.frames[i]]);
                    }
                }
                model.s(flags);
                synchronized (HeadModelStore.headModelCache) {
                    HeadModelStore.headModelCache.putObject(this.hash, 16337, model);
                }
            }
            // Without a sequence the cached model itself is returned, shared with other callers.
            if (sequence == null) {
                return model;
            }
            ModelRenderer duplicate = model.duplicate((byte)4, flags, true);
            // The sequence is applied to the duplicate, so the cached head model is left
            // unanimated.
            duplicate = sequence.applyToModel(baseFlags, cycle, frame, -65536, nextFrame, duplicate);
            return duplicate;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "vp.D(" + cycle + ',' + (textureSums != null ? "{...}" : "null") + ',' + baseFlags + ',' + (variableProvider != null ? "{...}" : "null") + ',' + (gameContext != null ? "{...}" : "null") + ',' + check + ',' + (itemLoader != null ? "{...}" : "null") + ',' + (toolkit != null ? "{...}" : "null") + ',' + (sequence != null ? "{...}" : "null") + ',' + frame + ',' + (resourceCache != null ? "{...}" : "null") + ',' + nextFrame + ')');
        }
    }
}
