/**
 * Holds a definition decoded from a cache stream, together with the run-time state kept for it,
 * and builds the renderable pieces that drawing needs from those fields. decode fills the fields
 * in a fixed order, with the kind-specific block chosen by optionType. The model, sprite, font and
 * transform getters then read those fields and cache what they build in shared static caches keyed
 * by packed longs. getModel and getIconModel clear PackedEntryList.missingResource and set it when
 * a resource is not loaded yet, so callers should read it right after the call. Integer and string
 * params share one lazily made table that decode and the setParam methods fill; most methods also
 * bump a static call counter.
 */
final class ObjectDefinition {
    // What decode reads, by the names the drawing and layout code use.
    /** The component's content type: 0 for none, else a view the client fills itself (map, compass, ...). */
    int contentType;
    /** The position read from the cache, which layoutComponent turns into x and y by xMode and yMode. */
    int baseX;
    int baseY;
    byte xMode;
    byte yMode;
    /** The hash of the parent component, -1 for a component at the root of its interface. */
    int parentId = -1;
    int scrollWidth;
    int scrollHeight;
    int color;
    boolean filled;
    /** A sprite component repeats its sprite over its box. */
    boolean tiled;
    /** The model of a model component, by modelType: a model, NPC, player or item id. */
    int mediaId;
    boolean orthographic;
    boolean scaledRender;
    boolean depthDisabled;
    int rotationX;
    int rotationZ;
    int zoom = 100;
    /** The size a model component's view is scaled from, 0 to take the component's own size. */
    int viewportWidth;
    int viewportHeight;
    int lineWidth = 1;
    boolean lineFlipped;

    // The state the client keeps for a component while its interface is open.
    /** The position and size as last laid out, relative to the parent. */
    int x;
    int y;
    int width;
    int height;
    int scrollX;
    int scrollY;
    /** The screen rectangle (DirtyFlags.dirty) the component was last drawn in, -1 before. */
    int rectIndex = -1;
    /** TimeSource.defaultValue of the component's last draw. */
    int drawCycle;
    /** The index of a component made at run time among its parent's children, -1 for the others. */
    int childIndex = -1;
    int animationNextFrame;
    int animationTick;
    /** The name hash of the player a player-model component shows. */
    int modelKey;
    /** A sprite or text given by id instead of the component's own, -1 for none. */
    int linkedId = -1;
    boolean usePlayerAppearance;
    int itemOutline;
    int itemShadowColor;
    int itemBorder;
    int graphicOffsetX;
    int graphicOffsetY;
    int pivotX;
    int pivotDepth;
    /** The script hooks run when the component is operated, hovered, selected and targeted. */
    Object[] opScripts;
    Object[] hoverScripts;
    Object[] params;
    Object[] scriptArgs;
    /**
     * The script run when the component is chosen to be used on a target
     * (SceneStateManager.applyPendingState), and what the selection then holds: the kinds of
     * target it may be used on (SelectionState.flags) and the cursor of its menu options
     * (AreaBounds.unusedCounterA). The decoder does not fill them yet.
     */
    Object[] scriptArguments;
    int selectFlags;
    int selectExtra;

    int contrast = 0;
    int modelId;
    int secondaryAnimationId = 0;
    int overlayIndex = -1;
    /**
     * Replacement colours, paired index for index with recolorFrom; setRecolorPair allocates both
     * arrays together with five slots.
     */
    private short[] recolorTo;
    int mapSceneId;
    Object[] paramsA;
    Object[] paramsB;
    Object[] paramsC;
    Object[] paramsD;
    boolean flagEight;
    int mapIconOffset;
    int optionType;
    boolean flagSecond;
    byte shadowMode;
    int scaleX;
    int ambient = 100;
    Object[] paramsE;
    String name = "";
    Object[] paramsF;
    /**
     * Static counters like this one only count calls to the matching method.
     */
    static int modelTransformCalls;
    int rotation;
    int transformIndex;
    Object[] paramsG;
    static int setTexturePairCalls;
    static int readIntArrayCalls;
    int mapIconId;
    boolean hasMapIcon;
    /**
     * Source textures, paired index for index with textureTo; setTexturePair allocates both arrays
     * together with five slots.
     */
    private short[] textureFrom;
    int sizeX;
    int mapIconIndex;
    int wallOffset;
    /**
     * Per-slot bytes that decode reads into 11 slots alongside recolorIndices and sequenceTypesB.
     */
    byte[] sequenceTypes;
    boolean castsShadow;
    int animationFrame;
    Object[] paramsH;
    Object[] paramsI;
    /**
     * Shared across all definitions and dropped by clearStaticCache(false).
     */
    static PixelTarget[] sceneObjectCache;
    /**
     * The entities GlIndexBuffer.renderScene draws after the ground's planes, sorted by depth
     * (DeferredEntities counts those of the frame).
     */
    static SceneEntity[] deferredBuffer = new SceneEntity[4096];
    /**
     * The particle source attachModels feeds from a model's skins and textures; it is replaced
     * once it reports finished.
     */
    ParticleSource modelCache;
    int[] intArrayB;
    static int getMapSpriteCalls;
    Object[] paramsJ;
    String secondaryName;
    int sizeY;
    int clipType;
    static int setOptionCalls;
    int[] recolorIndices;
    boolean hasInteraction;
    int wallSize;
    int mapSpriteId = -1;
    static int clearCachesCalls;
    Object[] paramsK;
    static int getIconModelCalls;
    int modelOverrideId = -1;
    static int getParamIntCalls;
    int ambientSoundId;
    ObjectDefinition[] children;
    int[] intArrayA;
    Object[] paramsL;
    static int getOverlayCalls;
    /**
     * Starts as the shared SettingsDefaults.settings; decode replaces it with one built from the
     * settings mask and target id.
     */
    ImageFormatFlags definitionData;
    /** A value the server sets on the component (PacketHandler). */
    int flagValue;
    int clipMask;
    int renderPriority;
    boolean isSolid = false;
    int animationWeight;
    int lightness;
    boolean isHollow;
    int minimapShape;
    int offsetX;
    Object[] paramsM;
    int transformBaseId;
    Object[] paramsN;
    int animationDelay;
    Object[] paramsO;
    int thicknessA;
    int mapIconAlt;
    Object[] paramsP;
    int offsetY;
    byte shadowPriority;
    boolean isInteractive;
    int scaleY;
    Object[] paramsQ;
    ObjectDefinition templateDefinition;
    int ambientOverride;
    int blockBits;
    /**
     * Int and string params by key, created on first write by decode, setParamInt or
     * setParamString; the getters fall back to their default while it is null.
     */
    private TrigTable paramMap;
    int transformAltId;
    int cameraStateId;
    boolean paramsLoaded;
    static int resetParamCalls;
    int sizeZoom;
    static int getModelCalls;
    int decorationType;
    int animationId;
    int interactType;
    Object[] paramsR;
    int[] intArrayC;
    static int attachModelsCalls;
    int sceneSize;
    static int getParamStringCalls;
    int rotationY;
    int morphIndex;
    Object[] paramsS;
    static int readObjectArrayCalls;
    Object[] paramsT;
    boolean resetAnimFrame;
    int animationFrameCount;
    int[] glyphWidths;
    Object[] paramsU;
    int[] intArrayD;
    int tintA;
    /**
     * decode reads up to 15 entries here (the low nibble of a count byte); setOption grows the
     * array to fit an index.
     */
    String[] options;
    int itemAmount;
    int modelType;
    int groupIndex;
    static int setValueCalls;
    /**
     * Replacement textures for textureFrom.
     */
    private short[] textureTo;
    /**
     * Slot-indexed override ids where -1 marks an empty slot; decode sets at most two slots and
     * setValue grows the array on demand.
     */
    int[] modelOverrides;
    String shortName;
    boolean flagTwo;
    int extraOptionIndex;
    byte flagsA;
    int shadowSize;
    int[] glyphX;
    Object[] paramsV;
    boolean isFlagB;
    Object[] paramsW;
    int spellId;
    static int decodeCalls;
    int widthA;
    int depthA;
    /**
     * Used as the minimap mask cache key, and decode takes its upper 16 bits to build parentId.
     */
    int definitionId;
    int heightA;
    int tintB;
    int minimapHeight;
    Object[] paramsX;
    Object[] paramsY;
    Object[] paramsZ;
    int widthB;
    int heightB;
    String description;
    int dimensionC;
    int maxOptions;
    static int setParamStringCalls;
    boolean isFlagC;
    Object[] paramsAA;
    Object[] paramsAB;
    byte flagsB;
    Object[] paramsAC;
    byte[] sequenceTypesB;
    int dimensionB;
    int dimensionA;
    int ambientAlt;
    Object[] paramsAD;
    boolean isFlagD;
    int offsetXA;
    int spareValue;
    int effectId;
    static int setRecolorPairCalls;
    /**
     * Source colours for recolorTo; each pair is applied to a freshly loaded model and mixed into
     * the model cache key, so cached models differ by recolouring.
     */
    private short[] recolorFrom;
    int positionX;
    Object[] paramsAE;
    Object[] paramsAF;
    int clipX;
    String tooltip;
    int itemId = -1;
    int tintColor;
    int[] intArrayE;
    int unusedA;
    Object[] paramsAG;
    int[] intArrayF;
    static int setParamIntCalls;
    boolean hasBlockData;
    int clipY;
    boolean flagThree;
    boolean hasSounds;

    /**
     * Builds the model to draw according to modelType: type 1 loads mediaId from the cache
     * archive, and types 2, 3, 4, 6 and 7 delegate to textureSums, the equipment builder or the
     * item loader. Any other type returns null. When the sequence is non-null, it animates the
     * result between frame and nextFrame. A null return with missingResource set means the data is
     * not loaded yet; a null return without it means there is nothing to draw.
     */
    final ModelRenderer getModel
	(int frame, GameContext gameContext, int nextFrame, int flags,
	 TextureSums textureSums, int frameCycle, int check,
	 ResourceCache3 resources, ItemDefinitionLoader itemLoader,
	 DefinitionCache definitions, VariableProvider modelDataProvider,
	 ShaderParams modelContext, ErrorWrapper sequence,
	 EquipmentModelBuilder equipmentBuilder, RenderContext toolkit) {
	try {
	    // Cleared first so that a stale flag from an earlier call cannot make a caller think this
	    // model is still loading.
	    PackedEntryList.missingResource = false;
	    getModelCalls++;
	    // A type-0 component has no model at all, which differs from a model that is still
	    // missing.
	    if (modelType == 0)
		return null;
	    // Written as ~modelType == -2, which means modelType == 1; a plain model with mediaId -1
	    // (65535 in the stream) shows nothing.
	    if (~modelType == -2 && mediaId == -1)
		return null;
	    if (~modelType == -2) {
		// Kept so that the returned model is trimmed back to the caller's flags after the
		// animation flags and recolour flags are added below.
		int originalFlags = flags;
		if (sequence != null)
		    flags |= sequence.getRequiredFlags(65535, true, frame, nextFrame);
		// Cache key hash over the recolour and retexture pairs
		long hash = -1L;
		long[] table = EntityNode.crcTable;
		if (recolorFrom != null) {
		    for (int index = 0; recolorFrom.length > index; index++) {
			hash = hash >>> 1599310472
			       ^ table[(int) (0xffL & (recolorFrom[index] >> 508022248
						       ^ hash))];
			hash = hash >>> -1693621240
			       ^ table[(int) ((hash ^ recolorFrom[index]) & 0xffL)];
			hash = hash >>> 1523245000
			       ^ table[(int) (0xffL & (hash ^ recolorTo[index]
						       >> 1318233992))];
			hash = hash >>> -1949459128
			       ^ table[(int) (0xffL & (hash ^ recolorTo[index]))];
		    }
		    // The model must stay recolourable, so this flag is requested from the toolkit and
		    // also makes the cache hold a matching model.
		    flags |= 0x4000;
		}
		if (textureFrom != null) {
		    for (int index = 0; index < textureFrom.length; index++) {
			hash = hash >>> 274791496
			       ^ table[(int) (0xffL & (textureFrom[index] >> 594024232
						       ^ hash))];
			hash = table[(int) (0xffL & (hash ^ textureFrom[index]))]
			       ^ hash >>> -571247544;
			hash = table[(int) ((textureTo[index] >> 257109928 ^ hash)
					    & 0xffL)]
			       ^ hash >>> 2077216840;
			hash = table[(int) ((hash ^ textureTo[index]) & 0xffL)]
			       ^ hash >>> -239362232;
		    }
		    // The retexture counterpart of the recolour flag above.
		    flags |= 0x8000;
		}
		// With Java's masking of long shift counts, mediaId lands at bit 38, modelType at bit 54
		// and the toolkit slot at bit 59, over the low 38 bits of the hash; for example mediaId 5,
		// type 1 and slot 0 give (5 << 38) | (1 << 54) | hash bits.
		long key
		    = (long) mediaId << -911956762
		      | ((long) toolkit.slotIndex << -16176517
			 | (long) modelType << -2079425162)
		      | 0x3fffffffffL & hash;
		ModelRenderer model
		    = ((ModelRenderer)
		       ModelTransform.modelCache.get((byte) 121, key));
		// A cached model is reused only when the toolkit reports no missing flags. Otherwise the
		// model is rebuilt with the union of the old and new flags, so the cache entry never loses
		// capabilities.
		if (model == null || ~toolkit.getMissingFlags(model.ua(), flags) != -1) {
		    if (model != null)
			flags = toolkit.mergeFlags(flags, model.ua());
		    ModelData modelData
			= ModelLoader.load(mediaId, ArchiveRegistry.archive7, 0,
					   true);
		    // The model file is not downloaded yet, and the caller sees missingResource.
		    if (modelData == null) {
			PackedEntryList.missingResource = true;
			return null;
		    }
		    // Model data older than version 13 is upgraded before the renderer is built, so
		    // createModelRenderer only sees the newer layout.
		    if (modelData.version < 13)
			modelData.upgrade(2, -116);
		    model = toolkit.createModelRenderer(modelData, flags, ModelCacheG.featureMask,
				      64, 768);
		    if (recolorFrom != null) {
			for (int index = 0; ~index > ~recolorFrom.length;
			     index++)
			    model.ia(recolorFrom[index], recolorTo[index]);
		    }
		    if (textureFrom != null) {
			for (int index = 0; ~index > ~textureFrom.length;
			     index++)
			    model.aa(textureFrom[index], textureTo[index]);
		    }
		    ModelTransform.modelCache.put(key, check ^ 0xffffc02e,
						  model);
		}
		// Animation is applied to the result rather than the cached model, so the cached entry
		// stays in its base pose.
		if (sequence != null)
		    model = sequence.applyToModel(flags, frameCycle, nextFrame, -65536,
					   frame, model);
		// Trims the model back to the flags the caller asked for before the sequence and recolour
		// bits were added.
		model.s(originalFlags);
		return model;
	    }
	    // modelType 2: textureSums supplies the entry for mediaId, and it does its own caching and
	    // animation.
	    if (~modelType == -3) {
		ModelRenderer model
		    = (textureSums.getEntry(mediaId, 0).getModel
		       (modelContext, resources, sequence, frameCycle,
			(byte) 25, modelDataProvider, frame, flags, toolkit,
			nextFrame));
		if (model == null) {
		    PackedEntryList.missingResource = true;
		    return null;
		}
		return model;
	    }
	    // modelType 3 needs an equipment builder; without one it returns null and does not flag a
	    // missing resource.
	    if (~modelType == -4) {
		if (equipmentBuilder == null)
		    return null;
		ModelRenderer model = equipmentBuilder.buildModel
					  (frameCycle, textureSums, flags,
					   modelDataProvider, gameContext,
					   -17731, itemLoader, toolkit, sequence,
					   nextFrame, resources, frame);
		if (model == null) {
		    PackedEntryList.missingResource = true;
		    return null;
		}
		return model;
	    }
	    // modelType 4 shows an item model by looking up mediaId as an item definition.
	    if (modelType == 4) {
		ItemDefinition itemDefinition
		    = itemLoader.getItemDefinition(mediaId, check + 25929);
		ModelRenderer model
		    = (itemDefinition.getModel
		       (toolkit, equipmentBuilder, sequence, frame, frameCycle,
			check + 114, 10, flags, nextFrame));
		if (model == null) {
		    PackedEntryList.missingResource = true;
		    return null;
		}
		return model;
	    }
	    // modelType 6 builds an animated model from textureSums' entry, with the unused inputs
	    // passed as zero or null.
	    if (modelType == 6) {
		ModelRenderer model
		    = (textureSums.getEntry(mediaId, check + 1).getAnimatedModel
		       (definitions, nextFrame, frameCycle, 0, 0, toolkit, null,
			flags, modelContext, null, 0, modelDataProvider, null,
			frame, check ^ 0xfffffeff, 0, resources, sequence));
		if (model == null) {
		    PackedEntryList.missingResource = true;
		    return null;
		}
		return model;
	    }
	    // modelType 7 packs two ids into mediaId; for example 0x00120034 gives high 0x12 and low
	    // 0x34 once Java masks the shift count to 16.
	    if (modelType == 7) {
		if (equipmentBuilder == null)
		    return null;
		int high = mediaId >>> 295708144;
		int low = 0xffff & mediaId;
		int overrideId = modelOverrideId;
		ModelRenderer model = (equipmentBuilder.buildThreePartModel
				       (frameCycle, low, nextFrame, toolkit,
					resources, sequence, frame, high,
					gameContext, false, flags, overrideId));
		if (model == null) {
		    PackedEntryList.missingResource = true;
		    return null;
		}
		return model;
	    }
	    if (check == -1)
		return null;
	    return null;
	} catch (RuntimeException runtimeexception) {
	    // Rethrows with the method tag and its arguments, where object arguments show only as
	    // {...} or null.
	    throw ErrorWrapper.wrap
		(runtimeexception,
		 new StringBuilder().append("ofa.C(").append(frame).append
		     (',').append
		     (gameContext != null ? "{...}" : "null").append
		     (',').append(nextFrame).append
		     (',').append(flags).append
		     (',').append
		     (textureSums != null ? "{...}" : "null").append
		     (',').append(frameCycle).append
		     (',').append(check).append
		     (',').append
		     (resources != null ? "{...}" : "null").append
		     (',').append
		     (itemLoader != null ? "{...}" : "null").append
		     (',').append
		     (definitions != null ? "{...}" : "null").append
		     (',').append
		     (modelDataProvider != null ? "{...}" : "null").append
		     (',').append
		     (modelContext != null ? "{...}" : "null").append
		     (',').append
		     (sequence != null ? "{...}" : "null").append
		     (',').append
		     (equipmentBuilder != null ? "{...}" : "null").append
		     (',').append
		     (toolkit != null ? "{...}" : "null").append
		     (')').toString());
	}
    }

    /**
     * Stores a string param under key: it makes the table on first use, then replaces the text of
     * an existing node in place or inserts a new StringNode.
     */
    final void setParamString(int check, int key, String value) {
	setParamStringCalls++;
	if (paramMap == null) {
	    paramMap = new TrigTable(16);
	    paramMap.put(4070, key, new StringNode(value));
	} else {
	    StringNode node = ((StringNode) paramMap.get(91, key));
	    int i = -126 / ((check - 65) / 38);
	    if (node == null)
		paramMap.put(4070, key, new StringNode(value));
	    else
		node.text = value;
	}
    }

    /**
     * Binds the model to the rasterizer, then keeps modelCache in step with the model's skins and
     * textures. A new particle source is made only when the model has any and the current source
     * is absent or finished, and an existing source is updated even when both are null.
     */
    final void attachModels
	(int check, int id, Rasterizer rasterizer, RenderContext toolkit,
	 ModelRenderer model) {
	try {
	    if (check > -10)
		minimapHeight = 55;
	    attachModelsCalls++;
	    model.setTarget(rasterizer);
	    SceneTile2[] skins = model.getSkins();
	    TileEntry[] textures = model.getTextures();
	    if ((modelCache == null || modelCache.finished)
		&& (skins != null || textures != null))
		modelCache = ParticleSource.create(id, false);
	    if (modelCache != null)
		modelCache.update(toolkit, id, skins, textures, false);
	} catch (RuntimeException runtimeexception) {
	    throw ErrorWrapper.wrap
		(runtimeexception,
		 new StringBuilder().append("ofa.J(").append(check).append
		     (',').append(id).append
		     (',').append
		     (rasterizer != null ? "{...}" : "null").append
		     (',').append
		     (toolkit != null ? "{...}" : "null").append
		     (',').append
		     (model != null ? "{...}" : "null").append
		     (')').toString());
	}
    }

    /**
     * Removes the param stored under key by unlinking its node from the table, and does so only
     * when check is -14464.
     */
    final void resetParam(int key, int check) {
	if (check == -14464) {
	    if (paramMap != null) {
		Resource node = paramMap.get(90, key);
		if (node != null)
		    node.unlink((byte) 113);
	    }
	    resetParamCalls++;
	}
    }

    /**
     * Releases the script-argument arrays and int arrays that decode and the run-time code fill,
     * so they can be garbage collected; the scalar fields and the param table are kept.
     */
    final void clearCaches(byte check) {
	intArrayF = null;
	paramsK = null;
	paramsA = null;
	paramsD = null;
	paramsZ = null;
	paramsAA = null;
	paramsAG = null;
	paramsAB = null;
	paramsW = null;
	clearCachesCalls++;
	intArrayA = null;
	paramsP = null;
	paramsAD = null;
	paramsAF = null;
	paramsI = null;
	intArrayC = null;
	paramsB = null;
	paramsR = null;
	paramsH = null;
	paramsN = null;
	paramsO = null;
	paramsAC = null;
	paramsJ = null;
	paramsAE = null;
	paramsX = null;
	intArrayB = null;
	paramsL = null;
	paramsE = null;
	paramsY = null;
	paramsC = null;
	paramsG = null;
	if (check != -87)
	    paramsAA = null;
	paramsF = null;
	paramsT = null;
	paramsV = null;
	paramsQ = null;
	paramsS = null;
	paramsM = null;
	intArrayE = null;
    }

    /**
     * Stores an int param under key, making the table on first use and updating an existing
     * IntNode in place instead of adding a duplicate.
     */
    final void setParamInt(int key, int value, int check) {
	setParamIntCalls++;
	if (paramMap == null) {
	    paramMap = new TrigTable(16);
	    paramMap.put(4070, key, new IntNode(value));
	} else {
	    IntNode node = ((IntNode) paramMap.get(123, key));
	    if (node == null)
		paramMap.put(4070, key, new IntNode(value));
	    else
		node.value = value;
	    if (check >= -36)
		mapIconOffset = 112;
	}
    }

    /**
     * Records one recolour pair at index, which must be below 5; larger indexes are ignored
     * silently. Both arrays are made together, so recolorTo is never null when recolorFrom is set.
     */
    final void setRecolorPair
	(short from, int index, short to, byte check) {
	setRecolorPairCalls++;
	// decode acts only when check is at least 61, so this call with 50 reads nothing.
	if (check > -95)
	    decode(50, null);
	if (index < 5) {
	    if (recolorFrom == null) {
		recolorFrom = new short[5];
		recolorTo = new short[5];
	    }
	    recolorFrom[index] = from;
	    recolorTo[index] = to;
	}
    }

    /**
     * Reads a count byte followed by that many ints; a count of 0 returns null instead of an empty
     * array, so callers must test for null.
     */
    private final int[] readIntArray
	(Streams stream, int check) {
	readIntArrayCalls++;
	int count = stream.readUByte((byte) 64);
	if (~count == -1)
	    return null;
	int[] values = new int[count];
	for (int index = 0; ~index > ~count; index++)
	    values[index] = stream.readInt(-16516);
	int guard = -78 % ((check - -62) / 48);
	return values;
    }

    /**
     * Builds a row-span mask from the sprite animationId, where each row is given by the x of its
     * first opaque pixel and the length of the opaque run. The mask is cached by definitionId, so
     * a later call returns the same target. It returns null when check is at most 23 or the sprite
     * is not loaded.
     */
    final PixelTarget getMapSprite
	(byte check, RenderContext toolkit) {
	getMapSpriteCalls++;
	if (check <= 23)
	    return null;
	PixelTarget mask
	    = ((PixelTarget)
	       MinimapPainter.maskCache.get((byte) 107, definitionId));
	if (mask != null)
	    return mask;
	FileIndex sprite
	    = FileIndex.load(MapRegionLoader2.spriteIndex, animationId, 0);
	if (sprite == null)
	    return null;
	// The padded width and height, since `- -` adds; the mask covers the padding around the sprite
	// pixels.
	int width = sprite.leftPadding + (sprite.width - -sprite.rightPadding);
	int height = (sprite.topPadding + sprite.height
		      - -sprite.bottomPadding);
	// Rows that fall in the top or bottom padding keep start 0 and width 0 from the new arrays.
	glyphX = new int[height];
	glyphWidths = new int[height];
	// Per row: first opaque column and the length of the opaque run
	for (int row = 0; sprite.height > row; row++) {
	    int start = 0;
	    int end = width;
	    // For example, a row of 0,0,5,5,0 gives start 2 and end 4, so x is 2 plus the left padding
	    // and the width is 2. A fully transparent row gives start 0 and end 0.
	    for (int column = 0; sprite.width > column; column++) {
		if (sprite.pixels[row * sprite.width + column] != 0) {
		    start = column;
		    break;
		}
	    }
	    for (int column = start; column < sprite.width; column++) {
		if (sprite.pixels[column - -(row * sprite.width)] == 0) {
		    end = column;
		    break;
		}
	    }
	    glyphX[sprite.topPadding + row] = start + sprite.leftPadding;
	    glyphWidths[row + sprite.topPadding] = end - start;
	}
	mask = toolkit.createTarget(width, height, glyphX, glyphWidths);
	MinimapPainter.maskCache.put(definitionId, 16337, mask);
	return mask;
    }

    /**
     * Sets option index, first growing the array to index + 1 and copying the old entries, so new
     * gaps between the old length and index stay null. It acts only when check is -1.
     */
    final void setOption(int index, int check, String option) {
	if (check == -1) {
	    if (options == null || index >= options.length) {
		String[] strings = new String[1 + index];
		if (options != null) {
		    for (int i = 0; ~i > ~options.length; i++)
			strings[i] = options[i];
		}
		options = strings;
	    }
	    setOptionCalls++;
	    options[index] = option;
	}
    }

    /**
     * Reads a count byte followed by typed entries: type 0 is boxed as an Integer, type 1 is a C
     * string, and any other type leaves a null in that slot. A count of 0 returns null.
     */
    private final Object[] readObjectArray
	(Streams stream, boolean loaded) {
	readObjectArrayCalls++;
	int count = stream.readUByte((byte) 64);
	if (count == 0)
	    return null;
	Object[] objects = new Object[count];
	for (int index = 0; ~index > ~count; index++) {
	    int type = stream.readUByte((byte) 64);
	    if (type == 0)
		objects[index]
		    = new Integer(stream.readInt(-16516));
	    else if (type == 1)
		objects[index] = stream.readCString(-82);
	}
	paramsLoaded = loaded;
	return objects;
    }

    /**
     * Loads the font mapIconId and sets missingResource to whether it failed, so that null can be
     * told apart from nothing to load.
     */
    final TextRenderer getOverlay(byte check, RenderContext toolkit) {
	getOverlayCalls++;
	int guard = -23 % ((check - 78) / 39);
	TextRenderer font
	    = ShadowEnabledFlag.loadFont(toolkit, false, -29, mapIconId);
	PackedEntryList.missingResource = font == null;
	return font;
    }

    /**
     * Returns the camera state for modelId, or null when modelId is -1 or check does not match.
     * States are shared through one static cache.
     */
    final CameraState getModelTransform
	(int check, OverlayDefinitions provider, DirtyFlags flags) {
	try {
	    modelTransformCalls++;
	    if (~modelId == 0)
		return null;
	    if (check != 458233568)
		return null;
	    // Four 16-bit fields once Java masks the shift counts: modelId in bits 0 to 15, clipMask
	    // in 16 to 31, dimensionA in 32 to 47 and dimensionC from bit 48 up. Each field is masked,
	    // so larger values cannot spill into a neighbour.
	    long key
		= modelId & 0xffffL
		  | (0xffff0000L & (long) clipMask << -413675312
		     | ((long) dimensionA << 74313312 & 0xffff00000000L
			| (long) dimensionC << 613254704 & ~0xffffffffffffL));
	    CameraState state
		= ((CameraState)
		   DynamicSceneEntity.cameraStateCache.get((byte) 108, key));
	    if (state == null) {
		state = flags.create(dimensionA, provider, modelId, (byte) 108,
				     dimensionC, clipMask);
		DynamicSceneEntity.cameraStateCache.put(key, check ^ 0x1b502931,
							state);
	    }
	    return state;
	} catch (RuntimeException runtimeexception) {
	    throw ErrorWrapper.wrap
		(runtimeexception,
		 new StringBuilder().append("ofa.H(").append(check).append
		     (',').append
		     (provider != null ? "{...}" : "null").append
		     (',').append
		     (flags != null ? "{...}" : "null").append
		     (')').toString());
	}
    }

    /**
     * Places a ground decoration on tile (plane, x, y) and pushes it onto the head of one of three
     * linked lists, which are the transparent, dynamic and model-less lists. Nothing happens when
     * the tile does not exist.
     */
    static final void addObjectToWorld
	(int plane, int x, int y, int z, GroundDecoration decoration) {
	SceneTile tile = SceneTileAccess.getTile(plane, x, y);
	if (tile != null) {
	    // Converts tile coordinates to world units by the tile shift plus a fixed offset; z is
	    // kept as given.
	    decoration.x = (x << TileScale.shift) + SceneConstants.spareCounterB;
	    decoration.z = z;
	    decoration.y = (y << TileScale.shift) + SceneConstants.spareCounterB;
	    tile.decoration = decoration;
	    // Picks list 1 when the current scenes are the default grounds and list 0 otherwise,
	    // keeping the two scene sets apart.
	    int listIndex = (SceneState.scenes
			     == DefaultSceneArray.defaultGrounds ? 1 : 0);
	    if (decoration.hasModel(-108)) {
		if (decoration.isTransparent(47)) {
		    decoration.next = EntityListA.entities[listIndex];
		    EntityListA.entities[listIndex] = decoration;
		} else {
		    decoration.next
			= DefaultSceneArray.dynamicEntities[listIndex];
		    DefaultSceneArray.dynamicEntities[listIndex] = decoration;
		    // Marks the dynamic list as changed so code that reads it knows to refresh.
		    RegionLoader.dynamicChanged = true;
		}
	    } else {
		decoration.next = EntityListB.entities[listIndex];
		EntityListB.entities[listIndex] = decoration;
	    }
	}
    }

    /**
     * Reads one definition from the stream, but only when check is at least 61; any other check
     * leaves the object untouched. The read order is fixed: the header, then the block for
     * optionType, then the shared tail of settings, options, params and script arrays. Reading a
     * field out of order shifts every later field.
     */
    final void decode(int check, Streams stream) {
	if (check >= 61) {
	    decodeCalls++;
	    int version = stream.readUByte((byte) 64);
	    optionType = stream.readUByte((byte) 64);
	    // A version byte of 255 becomes -1, which marks the older layout: it skips the isSolid
	    // bit, the transformIndex and mapIconAlt fields, the param table and paramsT, and reads
	    // isSolid from the type-0 block instead.
	    if (~version == -256)
		version = -1;
	    // The high bit of the kind byte says a secondary name follows; it is stripped so
	    // optionType holds only the kind.
	    if ((0x80 & optionType) != 0) {
		optionType &= 0x7f;
		secondaryName = stream.readCString(-127);
	    }
	    contentType = stream.readUShort((byte) 108);
	    baseX = stream.readShortBE(423951304);
	    baseY = stream.readShortBE(423951304);
	    decorationType = stream.readUShort((byte) 102);
	    ambientSoundId = stream.readUShort((byte) 121);
	    flagsA = stream.readSignedByte(true);
	    flagsB = stream.readSignedByte(true);
	    xMode = stream.readSignedByte(true);
	    yMode = stream.readSignedByte(true);
	    parentId = stream.readUShort((byte) 10);
	    // 65535 means no parent. Otherwise the parent is the same interface as this one with the
	    // read index in the low 16 bits; for example, definitionId 0x00050003 with parent 2 gives
	    // 0x00050002.
	    if (parentId != 65535)
		parentId = (definitionId & ~0xffff) - -parentId;
	    else
		parentId = -1;
	    int flags = stream.readUByte((byte) 64);
	    if (~version <= -1)
		isSolid = ~(2 & flags) != -1;
	    isInteractive = (1 & flags) != 0;
	    // Kind 0, the ~x == -1 form, reads scroll sizes; older data also has its solid flag here.
	    if (~optionType == -1) {
		scrollWidth = stream.readUShort((byte) 78);
		scrollHeight = stream.readUShort((byte) 50);
		if (version < 0)
		    isSolid = stream.readUByte((byte) 64) == 1;
	    }
	    // Kind 5 is a sprite: bit 0 of the sprite flags is tiled and bit 1 is flagThree, and the
	    // two single bytes that follow count as true only when they equal 1.
	    if (~optionType == -6) {
		animationId = stream.readInt(-16516);
		transformBaseId = stream.readUShort((byte) 29);
		int spriteFlags = stream.readUByte((byte) 64);
		tiled = ~(spriteFlags & 1) != -1;
		flagThree = (spriteFlags & 2) != 0;
		mapSceneId = stream.readUByte((byte) 64);
		rotation = stream.readUByte((byte) 64);
		tintColor = stream.readInt(-16516);
		resetAnimFrame = ~stream.readUByte((byte) 64) == -2;
		hasBlockData = ~stream.readUByte((byte) 64) == -2;
		color = stream.readInt(-16516);
	    }
	    // Kind 6 is a model and forces modelType to 1. Bit 0 of the model flags selects a full
	    // transform and bit 1 an orthographic one with an extra contrast short and a signed zoom.
	    // Bit 2 is depthDisabled and bit 3 scaledRender.
	    if (~optionType == -7) {
		modelType = 1;
		mediaId = stream.readUShort((byte) 48);
		if (~mediaId == -65536)
		    mediaId = -1;
		int modelFlags = stream.readUByte((byte) 64);
		boolean hasTransform = ~(modelFlags & 1) == -2;
		orthographic = (2 & modelFlags) == 2;
		scaledRender = (8 & modelFlags) == 8;
		depthDisabled = ~(4 & modelFlags) == -5;
		if (hasTransform) {
		    offsetXA = stream.readShortBE(423951304);
		    wallSize = stream.readShortBE(423951304);
		    rotationX = stream.readUShort((byte) 63);
		    rotationZ = stream.readUShort((byte) 90);
		    rotationY = stream.readUShort((byte) 121);
		    zoom = stream.readUShort((byte) 87);
		} else if (orthographic) {
		    offsetXA = stream.readShortBE(423951304);
		    wallSize = stream.readShortBE(423951304);
		    contrast = stream.readShortBE(423951304);
		    rotationX = stream.readUShort((byte) 39);
		    rotationZ = stream.readUShort((byte) 115);
		    rotationY = stream.readUShort((byte) 77);
		    zoom = stream.readShortBE(423951304);
		}
		extraOptionIndex = stream.readUShort((byte) 25);
		if (extraOptionIndex == 65535)
		    extraOptionIndex = -1;
		// Viewport sizes are present only when the matching header byte flagsA or flagsB is
		// nonzero; otherwise they stay 0, which means the component's own size.
		if (~flagsA != -1)
		    viewportWidth = stream.readUShort((byte) 21);
		if (~flagsB != -1)
		    viewportHeight
			= stream.readUShort((byte) 27);
	    }
	    // Kind 4 is text, with its font id (65535 meaning none), the string, alignment bytes,
	    // shadow, colour and alpha; transformIndex comes only in the newer layout.
	    if (~optionType == -5) {
		mapIconId = stream.readUShort((byte) 67);
		if (mapIconId == 65535)
		    mapIconId = -1;
		name = stream.readCString(-95);
		tintA = stream.readUByte((byte) 64);
		interactType = stream.readUByte((byte) 64);
		clipX = stream.readUByte((byte) 64);
		flagTwo = ~stream.readUByte((byte) 64) == -2;
		color = stream.readInt(-16516);
		mapSceneId = stream.readUByte((byte) 64);
		if (version >= 0)
		    transformIndex = stream.readUByte((byte) 64);
	    }
	    // Kind 3 is a filled or outlined rectangle, and kind 9 below is a line with width, colour
	    // and a flip that is set only by a byte of 1.
	    if (optionType == 3) {
		color = stream.readInt(-16516);
		filled = stream.readUByte((byte) 64) == 1;
		mapSceneId = stream.readUByte((byte) 64);
	    }
	    if (~optionType == -10) {
		lineWidth = stream.readUByte((byte) 64);
		color = stream.readInt(-16516);
		lineFlipped = ~stream.readUByte((byte) 64) == -2;
	    }
	    int settingsMask = stream.readMediumUnsigned(false);
	    int entry = stream.readUByte((byte) 64);
	    // Each entry is two bytes: the high nibble of the first byte minus 1 selects one of 11
	    // slots, and the next 12 bits give the value, with 4095 meaning -1. For example, 0x23 0x45
	    // stores 0x345 in slot 1. Two more signed bytes follow, and a nonzero first byte sets
	    // hasSounds. A first byte of 0 ends the list.
	    if (entry != 0) {
		sequenceTypes = new byte[11];
		recolorIndices = new int[11];
		sequenceTypesB = new byte[11];
		for (; ~entry != -1; entry = stream.readUByte((byte) 64)) {
		    int slot = (entry >> 1510242020) - 1;
		    entry = stream.readUByte((byte) 64) | entry << -825911704;
		    entry &= 0xfff;
		    if (entry == 4095)
			entry = -1;
		    byte flagByte = stream.readSignedByte(true);
		    if (flagByte != 0)
			hasSounds = true;
		    byte extraByte = stream.readSignedByte(true);
		    recolorIndices[slot] = entry;
		    sequenceTypesB[slot] = flagByte;
		    sequenceTypes[slot] = extraByte;
		}
	    }
	    tooltip = stream.readCString(-67);
	    int countFlags = stream.readUByte((byte) 64);
	    // The low nibble counts the options and the high nibble, after Java masks the shift to 4,
	    // counts the model overrides.
	    int optionCount = countFlags & 0xf;
	    if (~optionCount < -1) {
		options = new String[optionCount];
		for (int index = 0; ~optionCount < ~index; index++) {
		    options[index] = stream.readCString(-85);
		}
	    }
	    int overrideCount = countFlags >> 1801564132;
	    // The first override sizes the array to its index plus one and fills it with -1, so the
	    // second index must fit inside that size.
	    if (~overrideCount < -1) {
		int overrideIndex = stream.readUByte((byte) 64);
		modelOverrides = new int[overrideIndex - -1];
		for (int index = 0; ~index > ~modelOverrides.length; index++)
		    modelOverrides[index] = -1;
		modelOverrides[overrideIndex] = stream.readUShort((byte) 8);
	    }
	    if (~overrideCount < -2) {
		int secondIndex = stream.readUByte((byte) 64);
		modelOverrides[secondIndex] = stream.readUShort((byte) 75);
	    }
	    shortName = stream.readCString(-82);
	    // An empty short name is stored as null, so callers test for null rather than for an empty
	    // string.
	    if (shortName.equals(""))
		shortName = null;
	    depthA = stream.readUByte((byte) 64);
	    wallOffset = stream.readUByte((byte) 64);
	    cameraStateId = stream.readUByte((byte) 64);
	    description = stream.readCString(-92);
	    int targetId = -1;
	    // The three ids below are present only when the value unpacked from the settings mask is
	    // nonzero; each 65535 becomes -1.
	    if (~OverlayDefinition.unpackValue(1096584331, settingsMask)
		!= -1) {
		targetId = stream.readUShort((byte) 113);
		if (~targetId == -65536)
		    targetId = -1;
		transformAltId = stream.readUShort((byte) 90);
		if (~transformAltId == -65536)
		    transformAltId = -1;
		spellId = stream.readUShort((byte) 22);
		if (~spellId == -65536)
		    spellId = -1;
	    }
	    if (version >= 0) {
		mapIconAlt = stream.readUShort((byte) 36);
		if (mapIconAlt == 65535)
		    mapIconAlt = -1;
	    }
	    definitionData = new ImageFormatFlags(settingsMask, targetId);
	    // In the newer layout, params come as a count of int pairs and then a count of string
	    // pairs, each under a three-byte key, and are added to the shared table made on demand.
	    if (version >= 0) {
		int intParamCount = stream.readUByte((byte) 64);
		for (int index = 0; index < intParamCount; index++) {
		    int key = stream.readMediumUnsigned(false);
		    int value = stream.readInt(-16516);
		    if (paramMap == null)
			paramMap = new TrigTable(16);
		    paramMap.put(4070, key, new IntNode(value));
		}
		int stringParamCount = stream.readUByte((byte) 64);
		for (int index = 0; index < stringParamCount; index++) {
		    int key = stream.readMediumUnsigned(false);
		    String string = stream.readGJString((byte) 89);
		    if (paramMap == null)
			paramMap = new TrigTable(16);
		    paramMap.put(4070, key, new StringNode(string));
		}
	    }
	    // The script arrays are read in this exact order, and paramsT is present only in the newer
	    // layout.
	    paramsY = readObjectArray(stream, true);
	    paramsAA = readObjectArray(stream, true);
	    paramsAG = readObjectArray(stream, true);
	    paramsAD = readObjectArray(stream, true);
	    paramsJ = readObjectArray(stream, true);
	    paramsAC = readObjectArray(stream, true);
	    paramsR = readObjectArray(stream, true);
	    paramsW = readObjectArray(stream, true);
	    paramsAB = readObjectArray(stream, true);
	    paramsM = readObjectArray(stream, true);
	    if (~version <= -1)
		paramsT = readObjectArray(stream, true);
	    paramsF = readObjectArray(stream, true);
	    paramsV = readObjectArray(stream, true);
	    paramsE = readObjectArray(stream, true);
	    paramsC = readObjectArray(stream, true);
	    paramsD = readObjectArray(stream, true);
	    paramsL = readObjectArray(stream, true);
	    paramsZ = readObjectArray(stream, true);
	    paramsH = readObjectArray(stream, true);
	    paramsO = readObjectArray(stream, true);
	    paramsP = readObjectArray(stream, true);
	    intArrayA = readIntArray(stream, -117);
	    intArrayE = readIntArray(stream, -114);
	    intArrayF = readIntArray(stream, -125);
	    intArrayB = readIntArray(stream, 64);
	    intArrayC = readIntArray(stream, -121);
	}
    }

    /**
     * Stores value in override slot index, first growing the array to index + 1. Copied slots keep
     * their values and new slots below index become -1, but when there was no array at all they
     * stay 0.
     */
    final void setValue(int index, byte check, int value) {
	setValueCalls++;
	if (check != 67)
	    getOverlay((byte) 35, null);
	if (modelOverrides == null
	    || modelOverrides.length <= index) {
	    int[] is = new int[1 + index];
	    if (modelOverrides != null) {
		for (int i = 0; ~modelOverrides.length < ~i; i++)
		    is[i] = modelOverrides[i];
		for (int i = modelOverrides.length;
		     ~index < ~i; i++)
		    is[i] = -1;
	    }
	    modelOverrides = is;
	}
	modelOverrides[index] = value;
    }

    /**
     * Returns the string param under key, or defaultValue when there is no table or no entry;
     * clear also drops intArrayE as a side effect.
     */
    final String getParamString
	(String defaultValue, int key, boolean clear) {
	getParamStringCalls++;
	if (paramMap == null)
	    return defaultValue;
	if (clear)
	    intArrayE = null;
	StringNode node = ((StringNode) paramMap.get(110, key));
	if (node == null)
	    return defaultValue;
	return node.text;
    }

    /**
     * Records one retexture pair at index, where ~index > -6 means index is below 5; larger
     * indexes are ignored silently. The parameters come as to, index and from, so callers must
     * keep that order.
     */
    final void setTexturePair
	(short to, int index, short from, boolean clearTooltip) {
	setTexturePairCalls++;
	if (~index > -6) {
	    if (textureFrom == null) {
		textureFrom = new short[5];
		textureTo = new short[5];
	    }
	    textureFrom[index] = from;
	    if (clearTooltip)
		tooltip = null;
	    textureTo[index] = to;
	}
    }

    /**
     * Drops the shared scene object cache unless keep is true.
     */
    public static void clearStaticCache(boolean keep) {
	if (!keep)
	    sceneObjectCache = null;
    }

    /**
     * Builds the icon for sprite animationId with its flips, border, outline and shadow applied,
     * and caches it under a key that packs all of these. It returns null and sets missingResource
     * when the sprite is not loaded yet.
     */
    final CacheEntry getIconModel(int slot, RenderContext toolkit) {
	getIconModelCalls++;
	PackedEntryList.missingResource = false;
	// Summed rather than ORed: animationId sits in the low bits, flagThree at bit 35, rotation
	// from bit 36, resetAnimFrame at 38, hasBlockData at 39 and tintColor from bit 40, all after
	// Java masks the shift counts.
	long key = ((!hasBlockData ? 0L : 1L) << -891273817)
		   + (((!resetAnimFrame ? 0L : 1L) << -1684201050)
		      + animationId
		      - -((flagThree ? 1L : 0L) << -2014191325)
		      + (((long) rotation << -875607772)
			 - -((long) tintColor << 1060798184)));
	CacheEntry cacheentry
	    = (CacheEntry) (StateHandler.iconCache.get((byte) 127, key));
	if (cacheentry != null)
	    return cacheentry;
	FileIndex sprite
	    = FileIndex.load(MapRegionLoader2.spriteIndex, animationId, 0);
	if (sprite == null) {
	    PackedEntryList.missingResource = true;
	    return null;
	}
	if (resetAnimFrame)
	    sprite.flipHorizontal();
	if (hasBlockData)
	    sprite.flipVertical();
	// A positive rotation sets the border size; otherwise a nonzero tintColor still gets a border
	// of 1, so the shadow has room.
	if (rotation > 0)
	    sprite.addBorder(rotation);
	else if (~tintColor != -1)
	    sprite.addBorder(1);
	// A rotation of 1 or more adds the first outline, and 2 or more (~rotation <= -3) adds the
	// second one as well.
	if (rotation >= 1)
	    sprite.outline(1);
	if (~rotation <= -3)
	    sprite.outline(16777215);
	if (tintColor != 0)
	    sprite.addShadow(0xff000000 | tintColor);
	cacheentry = toolkit.loadEntry(sprite, true);
	// The entry is charged to the cache by four times its clip width times its clip height.
	StateHandler.iconCache.put
	    (slot, cacheentry, key,
	     4 * cacheentry.getClipLeft() * cacheentry.getClipTop());
	return cacheentry;
    }

    /**
     * Returns the int param under key, or defaultValue when there is no table or no entry. When
     * enabled is false and a table exists, it returns 26 without looking up the key.
     */
    final int getParamInt(boolean enabled, int defaultValue, int key) {
	getParamIntCalls++;
	if (paramMap == null)
	    return defaultValue;
	if (!enabled)
	    return 26;
	IntNode node = ((IntNode) paramMap.get(119, key));
	if (node == null)
	    return defaultValue;
	return node.value;
    }

    /**
     * Sets the defaults that decode does not always overwrite, such as modelType 1, ids of -1 for
     * none, the shared default settings and the default camera state id.
     */
    public ObjectDefinition() {
	definitionData = SettingsDefaults.settings;
	sizeX = 1;
	lightness = 0;
	isInteractive = false;
	transformIndex = 0;
	clipType = 0;
	decorationType = 0;
	renderPriority = 0;
	offsetX = 0;
	animationDelay = 0;
	paramsLoaded = false;
	itemAmount = 1;
	minimapShape = 0;
	transformAltId = -1;
	castsShadow = false;
	mapIconIndex = -1;
	mapIconId = -1;
	sizeZoom = 0;
	sizeY = 0;
	depthA = 0;
	modelType = 1;
	spellId = -1;
	flagEight = false;
	modelId = -1;
	rotation = 0;
	groupIndex = 0;
	heightA = 0;
	ambientSoundId = 0;
	cameraStateId = CameraState.defaultId;
	mapSceneId = 0;
	heightB = 0;
	templateDefinition = null;
	hasInteraction = false;
	flagSecond = false;
	shadowPriority = 0;
	flagTwo = false;
	sceneSize = 0;
	isHollow = false;
	tintA = 0;
	shadowSize = 0;
	maxOptions = 2;
	widthB = 0;
	offsetY = 0;
	shadowMode = 0;
	hasMapIcon = false;
	interactType = 0;
	description = "";
	scaleY = 1;
	morphIndex = -1;
	transformBaseId = 0;
	animationId = -1;
	minimapHeight = 0;
	animationFrame = 0;
	isFlagC = false;
	ambientOverride = -1;
	isFlagD = false;
	scaleX = 0;
	flagsA = 0;
	widthA = 0;
	effectId = -1;
	definitionId = -1;
	tintB = 1;
	thicknessA = 0;
	spareValue = 0;
	flagsB = 0;
	dimensionB = 0;
	animationFrameCount = 0;
	positionX = 0;
	wallSize = 0;
	offsetXA = 0;
	blockBits = -1;
	extraOptionIndex = -1;
	wallOffset = 0;
	clipX = 0;
	tintColor = 0;
	tooltip = "";
	clipY = -1;
	flagThree = false;
	unusedA = 0;
	hasSounds = false;
	ambientAlt = 0;
	mapIconAlt = -1;
    }
}
