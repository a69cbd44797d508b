/**
 * Holds a model's properties, decoded from an opcode stream, and turns them into cached,
 * transformed ModelRenderer instances. decodeAll reads opcodes until 0 and fills the mesh id,
 * animation id, scales, rotation, offsets, render mode, lighting value and the recolor and
 * retexture tables. The three create methods all funnel into buildModel. buildModel works out the
 * needed flags and looks up resourceCache.cacheB under cacheKey, rebuilding from the mesh on a
 * miss. It then animates or duplicates the cached renderer and applies scale, rotation and render
 * mode to the result. buildModel reads resourceCache, so that field has to be set before any
 * create call.
 */
final class ModelDefinition {

    static int spawnCount = 0;
    static int[] scratch = new int[32];
    /**
     * Base key for cacheB; buildModel ORs the context slot bits into this field itself, so they
     * stay in it after the call.
     */
    int cacheKey;
    ResourceCache2 resourceCache;
    private int modelId;
    private int rotation = 0;
    /**
     * -1 means no animation, and buildModel then skips the animation lookup.
     */
    int animationId = -1;
    /**
     * 128 is the neutral scale; any other value adds flag 2 and triggers the scale call.
     */
    private int scaleY = 128;
    private int offsetX = 0;
    private int offsetZ = 0;
    private short[] recolorFrom;
    private short[] recolorTo;
    private short[] retextureTo;
    private short[] retextureFrom;
    private int lightingParam = -1;
    private int scaleX = 128;
    /**
     * Set only by opcodes 9 and 11 to 16; 0 makes buildModel drop applyRenderMode, and 3 requests
     * flags 7 instead of 2.
     */
    byte renderMode = 0;
    boolean flag = false;
    static float ratio = 0.25F;
    static int decodeCount = 0;
    static int decodeOpCount = 0;
    static int buildCount = 0;
    static int createCount = 0;
    static int fillTablesCount = 0;

    static int colorAttachments[] = { 
        36064, 36065, 36066, 36067, 
        36068, 36069, 36070, 36071, 36096
    };

    static int createShadedCount = 0;
    static int createSimpleCount = 0;

    /**
     * colorAttachments is always dropped; scratch only when i is exactly -9408.
     */
    public static void release(int i) {
        colorAttachments = null;
        if (i == -9408) {
            scratch = null;
        }
    }
    
    static final void queueEffect(int i, int slot, int x) {
        spawnCount++;
        if (slot != -3) {
            queueEffect(125, -61, 77);
        }
        // With slot -3 the entry is looked up at 61 and marked with 115 before its sceneX is set.
        TimedEntry effect = TimedEntry.lookup(slot + 64, i, 6);
        effect.markForRemoval(slot + 118);
        effect.sceneX = x;
    }

    /**
     * Reads the operand of one opcode into the matching field. Opcodes not listed here read
     * nothing, so any operand they carry would be read as the next opcode. decodeAll passes flag
     * true, which skips the call at the end.
     */
    private final void decodeOpcode(Streams streams, boolean flag, int code) {
        int typeId;
        if (code == 1) {
            modelId = streams.readUShort((byte) 89);
        } else if (code == 2) {
            animationId = streams.readUShort((byte) 50);
        } else if (code == 4) {
            scaleX = streams.readUShort((byte) 51);
        } else if (code == 5) {
            scaleY = streams.readUShort((byte) 14);
        } else if (code == 6) {
            rotation = streams.readUShort((byte) 28);
        } else if (code == 7) {
            offsetX = streams.readUByte((byte) 64);
        } else if (code == 8) {
            offsetZ = streams.readUByte((byte) 64);
        } else if (code == 9) {
            // Opcode 9 takes no operand: it fixes lightingParam at 8224 with render mode 3.
            lightingParam = 8224;
            renderMode = 3;
        } else if (code == 10) {
            this.flag = true;
        } else if (code == 11) {
            renderMode = 1;
        } else if (code == 12) {
            renderMode = 4;
        } else if (code == 13) {
            renderMode = 5;
        } else if (code == 14) {
            renderMode = 2;
            // The byte is scaled by 256, so an operand of 3 gives 768.
            lightingParam = streams.readUByte((byte) 64) * 256;
        } else if (code == 15) {
            renderMode = 3;
            lightingParam = streams.readUShort((byte) 46);
        } else if (code == 16) {
            renderMode = 3;
            lightingParam = streams.readInt(-16516);
        } else if (code == 40) {
            // A count byte precedes that many pairs of unsigned shorts; a count of 0 still leaves
            // non-null empty arrays, so buildModel still sets bit 0x4000.
            typeId = streams.readUByte((byte) 64);
            recolorFrom = new short[typeId];
            recolorTo = new short[typeId];
            int i = 0;
            while (typeId > i) {
                recolorFrom[i] = (short) streams.readUShort((byte) 112);
                recolorTo[i] = (short) streams.readUShort((byte) 46);
                i++;
            }
        } else if (code == 41) {
            // The first short of each pair goes to retextureTo and the second to retextureFrom;
            // buildModel passes them to aa in that same order.
            typeId = streams.readUByte((byte) 64);
            retextureFrom = new short[typeId];
            retextureTo = new short[typeId];
            int i = 0;
            while (typeId > i) {
                retextureTo[i] = (short) streams.readUShort((byte) 18);
                retextureFrom[i] = (short) streams.readUShort((byte) 50);
                i++;
            }
        }
        decodeOpCount++;
        if (!flag) {
            decodeOpcode(null, false, 78);
        }
    }

    /**
     * Gathers the feature flags the model needs and reuses the cached renderer when the context
     * reports none of them missing. Otherwise it rebuilds the renderer and caches it, then derives
     * the returned model from the cached one. Returns null when check is -54 or greater or when
     * the mesh cannot be loaded.
     */
    private final ModelRenderer buildModel(byte duplicateMode, ResourceCache3 animations, int frameOffset, RenderContext contextIn, RegionScene scene1, RegionScene scene2, int frame, int z, byte check, int x, int nextFrame, boolean applyRenderMode, int y, int flags) {
        try {
            buildCount++;
            int modelFlags = flags;
            // The animation definition is fetched only when animationId and frame both differ from
            // -1.
            ErrorWrapper mapElement = animationId != -1 && frame != -1 ? animations.getDefinition(animationId, 0) : null;
            // A render mode of 0 cancels the caller's request, so the lighting pass at the end
            // never runs for such models.
            applyRenderMode &= renderMode != 0;
            if (mapElement != null) {
                modelFlags |= mapElement.getRequiredFlags(65535, false, frameOffset, frame);
            }
            if (applyRenderMode) {
                modelFlags |= renderMode == 3 ? 7 : 2;
            }
            // Every caller in this class passes -76, -103 or -127, so this guard returns only for
            // other values.
            if (check >= -54) {
                return null;
            }
            if (scaleY != 128) {
                modelFlags |= 2;
            }
            // X scale or a rotation needs flags 1 and 4 (5), while Y scale alone adds 2.
            if (scaleX != 128 || rotation != 0) {
                modelFlags |= 5;
            }
            ModelRenderer model;
            // The cache key also carries the render context's slot.
            synchronized (resourceCache.cacheB) {
                // The negative shift count uses its low five bits, 29, so slot 1 sets bit 29 of
                // the key; the OR also writes into the cacheKey field.
                model = (ModelRenderer) resourceCache.cacheB.get((byte) 99,
                        cacheKey |= (contextIn.slotIndex << -449489155));
            }

            int alpha;
            // ~x != -1 means x != 0: the cached renderer is rebuilt when the context reports flags
            // it lacks for modelFlags.
            if (model == null || ~contextIn.getMissingFlags(model.ua(), modelFlags) != -1) {
                if (model != null) {
                    // Merging keeps the features the old renderer had, so the replacement covers
                    // both the old and the new requests.
                    modelFlags = contextIn.mergeFlags(modelFlags, model.ua());
                }
                // alpha adds 0x4000 for recolors and 0x8000 for retextures; it goes only to
                // createModelRenderer, while s receives modelFlags.
                alpha = modelFlags;
                if (recolorFrom != null) {
                    alpha |= 0x4000;
                }
                if (retextureTo != null) {
                    alpha |= 0x8000;
                }
                ModelData mesh = ModelLoader.load(modelId, resourceCache.indexFs, 0, true);
                if (mesh == null) {
                    return null;
                }
                // ~version > -14 holds for versions below 13, so version 12 is upgraded and 13 is
                // not.
                if (~mesh.version > -14) {
                    mesh.upgrade(2, -112);
                }
                model = contextIn.createModelRenderer(mesh, alpha, resourceCache.lastIndex, offsetX + 64, offsetZ + 850);
                if (recolorFrom != null) {
                    for (int i = 0; i < recolorFrom.length; i++) {
                        model.ia(recolorFrom[i], recolorTo[i]);
                    }
                }
                if (retextureTo != null) {
                    for (int i = 0; retextureTo.length > i; i++) {
                        model.aa(retextureTo[i], retextureFrom[i]);
                    }
                }
                model.s(modelFlags);
                // The rebuilt renderer is stored under the key again, with the same bit-29 slot
                // shift ORed in.
                synchronized (resourceCache.cacheB) {
                    resourceCache.cacheB.putObject(cacheKey |= contextIn.slotIndex << -1556556323, 16337,
                            model);
                }
            }
            // The cached renderer is not returned as is: it passes through animate or duplicate
            // first, and only that result is scaled, rotated and lit.
            if (mapElement != null) {
                model = mapElement.animate(frame, model, nextFrame, (byte) -84, modelFlags, duplicateMode, frameOffset, 0);
            } else {
                model = model.duplicate(duplicateMode, modelFlags, true);
            }
            // Both tests compare with the neutral 128; the X scale is applied to both X and Z.
            if (scaleX != 128 || ~scaleY != -129) {
                model.O(scaleX, scaleY, scaleX);
            }
            // Only 90, 180 and 270 rotate, each quarter turn adding 4096 units; any other nonzero
            // value leaves the model unrotated.
            if (~rotation != -1) {
                if (rotation == 90) {
                    model.a(4096);
                }
                if (rotation == 180) {
                    model.a(8192);
                }
                if (~rotation == -271) {
                    model.a(12288);
                }
            }
            if (applyRenderMode) {
                // Only createModelShaded can reach this step with applyRenderMode true, passing
                // its scenes and coordinates on.
                model.p(renderMode, lightingParam, scene1, scene2, x, y, z);
            }
            // The returned model gets the caller's original flags rather than the accumulated
            // modelFlags.
            model.s(flags);
            return model;
        } catch (RuntimeException exception) {
            // Rethrows with a method tag and the arguments, with object arguments shown as {...}
            // or null.
            throw ErrorWrapper.wrap(exception,
                    new StringBuilder("el.H(").append(duplicateMode).append(',').append(animations != null ? "{...}" : "null")
                    .append(',').append(frameOffset).append(',').append(contextIn != null ? "{...}" : "null").append(',')
                    .append(scene1 != null ? "{...}" : "null").append(',').append(scene2 != null ? "{...}" : "null")
                    .append(',').append(frame).append(',').append(z).append(',').append(check).append(',').append(x)
                    .append(',').append(nextFrame).append(',').append(applyRenderMode).append(',').append(y).append(',')
                    .append(flags).append(')').toString());
        }
    }
    
    final ModelRenderer createModel(byte guard, int frame, int frameOffset, int nextFrame, byte duplicateMode, int flags, ResourceCache3 animations, RenderContext context) {
        try {
            createCount++;
            // Division by zero throws for any guard from -113 to -43; for example, -78 gives 0 /
            // 36 = 0. The ArithmeticException is wrapped below.
            int guardCheck = 104 % ((guard - -78) / 36);
            // Forwards the caller's duplicateMode with no scenes, zero coordinates and no
            // render-mode pass.
            return buildModel(duplicateMode, animations, frameOffset, context, null, null, frame, 0, (byte) -76, 0, nextFrame, false, 0,
                    flags);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception,
                    new StringBuilder("el.F(").append(guard).append(',').append(frame).append(',').append(frameOffset).append(',')
                    .append(nextFrame).append(',').append(duplicateMode).append(',').append(flags).append(',')
                    .append(animations != null ? "{...}" : "null").append(',').append(context != null ? "{...}" : "null")
                    .append(')').toString());
        }
    }

    final void decodeAll(Streams stream, boolean countDecode) {
        // Each property starts with an opcode; opcode 0 ends the definition.
        while (true) {
            int code = stream.readUByte((byte) 64);
            if (code != 0) {
                // Passing true keeps decodeOpcode from making its trailing extra call.
                decodeOpcode(stream, true, code);
            } else {
                break;
            }
        }
        if (countDecode) {
            decodeCount++;
        }
    }

    static final void fillTables(short shorts[], String[] names, int check) {
        try {
            fillTablesCount++;
            // Passes the index range 0 to names.length - 1, so an empty names array gives -1.
            RegionSceneUtil.sort(0, shorts, 2, names, -1 + names.length);
            // Any check other than 15 overwrites the shared ratio, which starts at 0.25.
            if (check != 15) {
                ratio = 1.066413F;
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception,
                    new StringBuilder("el.G(").append(shorts != null ? "{...}" : "null").append(',')
                    .append(names != null ? "{...}" : "null").append(',').append(check).append(')').toString());
        }
    }

    final ModelRenderer createModelShaded(RenderContext context, int y, int check, ResourceCache3 animations, int x, int flags, int nextFrame,
            int z, boolean applyRenderMode, int frame, RegionScene scene1, RegionScene scene2, int frameOffset) {
        try {
            // Only the exact value -19124 builds; anything else returns null before the counter
            // moves.
            if (check != -19124) {
                return null;
            }
            createShadedCount++;
            // The only entry point that forwards scenes, coordinates and applyRenderMode;
            // duplicate mode is fixed at 2.
            return buildModel((byte) 2, animations, frameOffset, context, scene1, scene2, frame, z, (byte) -103, x, nextFrame, applyRenderMode, y, flags);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception,
                    new StringBuilder("el.I(").append(context != null ? "{...}" : "null").append(',').append(y)
                    .append(',').append(check).append(',').append(animations != null ? "{...}" : "null").append(',')
                    .append(x).append(',').append(flags).append(',').append(nextFrame).append(',').append(z)
                    .append(',').append(applyRenderMode).append(',').append(frame).append(',')
                    .append(scene1 != null ? "{...}" : "null").append(',').append(scene2 != null ? "{...}" : "null")
                    .append(',').append(frameOffset).append(')').toString());
        }
    }
    
    final ModelRenderer createModelSimple(byte guard, int frameOffset, int flags, ResourceCache3 animations, int nextFrame, int frame, RenderContext context) {
        try {
            // Throws for guard from -104 to -30, where (guard + 67) / 38 is 0; for example, -67
            // gives 0.
            int guardCheck = -26 % ((guard - -67) / 38);
            createSimpleCount++;
            // Same as createModel, except that duplicate mode is fixed at 2.
            return buildModel((byte) 2, animations, frameOffset, context, null, null, frame, 0, (byte) -127, 0, nextFrame, false, 0,
                    flags);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception,
                    new StringBuilder("el.D(").append(guard).append(',').append(frameOffset).append(',').append(flags).append(',')
                    .append(animations != null ? "{...}" : "null").append(',').append(nextFrame).append(',').append(frame)
                    .append(',').append(context != null ? "{...}" : "null").append(')').toString());
        }
    }

    public ModelDefinition() {
    }

}
