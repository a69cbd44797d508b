/**
 * A loc (scenery object) definition, read from archive 16. As a holder: the width mask of the
 * texture being generated, the sequences active while an appearance is built, the prayer head
 * icon sprites, and the start of an environment fade for a map square.
 */
final class LocDefinition {
	static int lockCount;
	static ErrorWrapper[] activeSequences = new ErrorWrapper[32];
	static CacheEntry[] sprites;
	static int[][] tables;

	int definitionId;
	String displayName = "null";
	String[] actions = new String[5];
	int sizeX = 1;
	int sizeZ = 1;
	int clipMask = 2;
	boolean blocksWalk = true;
	boolean blocksRange = true;
	int objectType = -1;
	int shadowEnabled = -1;
	boolean castShadow;
	boolean modelShadow;
	int shadowStrength;
	int wallShadowOffset;
	int wallShadowSize;
	int lightness = -1;
	boolean highDetail;
	boolean hideWhenDisabled;
	boolean allowsPreload;
	boolean hasSequence;
	boolean hasEffects;
	int overrideColor = -1;
	/** 0 for a loc with no menu options, 1 when it has them. */
	int interactionType = -1;
	boolean obstructsGround;
	byte[] modelTypes;
	int[][] modelIds;
	short[] recolorSource;
	short[] recolorTarget;
	short[] retextureSource;
	short[] retextureTarget;
	int minimapIcon = -1;
	int mapBoundsX = -1;
	int mapBoundsY = -1;
	int ambientSoundId = -1;
	int ambientSoundVolume;
	int[] suffixData;
	int varbitId = -1;
	int varpId = -1;
	int[] transformIds;
	boolean membersOnly;
	/** The map function (minimap icon type) of the loc, -1 for none. */
	int contentTypeId = -1;
	java.util.Hashtable params;

	/** The int parameter key, or defaultValue when the definition has none. */
	final int getIntParam(byte guard, int defaultValue, int key) {
		if (params == null)
			return defaultValue;
		Object value = params.get(new Integer(key));
		return value instanceof Integer ? ((Integer) value).intValue() : defaultValue;
	}

	/**
	 * Builds the loc's model for shape type at rotation (quarter turns): its models for the type
	 * are merged, turned, recoloured and made by the toolkit. The entry's renderable (the shadow)
	 * stays null. Null while a model is not loaded.
	 */
	final ModelCacheEntry buildModel(int x, RegionScene upperGround, int type, int flags, boolean free, RenderContext toolkit,
			byte guard, RegionScene ground, ModelCacheEntry reuse, int y, int rotation, int z) {
		if (modelIds == null)
			return null;
		int index = 0;
		if (modelTypes != null) {
			index = -1;
			for (int i = 0; i < modelTypes.length; i++) {
				if (modelTypes[i] == type) {
					index = i;
					break;
				}
			}
		}
		if (index == -1 || index >= modelIds.length || modelIds[index] == null)
			return null;
		int[] ids = modelIds[index];
		ModelData[] parts = new ModelData[ids.length];
		for (int i = 0; i < ids.length; i++) {
			parts[i] = ModelLoader.load(ids[i] & 0xffff, ArchiveRegistry.archive7, 0, true);
			if (parts[i] == null)
				return null;
			if (parts[i].version < 13)
				parts[i].upgrade(2, -112);
		}
		ModelData data = parts.length == 1 ? parts[0] : new ModelData(parts, parts.length);
		if ((rotation & 3) != 0)
			data.rotate(0, (rotation & 3) * 4096, 0, 1);
		if (recolorSource != null && recolorTarget != null) {
			for (int i = 0; i < recolorSource.length; i++)
				data.setSlot(recolorTarget[i], -7, recolorSource[i]);
		}
		if (retextureSource != null && retextureTarget != null) {
			for (int i = 0; i < retextureSource.length; i++)
				data.setPlacement(0, retextureSource[i], retextureTarget[i]);
		}
		ModelCacheEntry entry = reuse != null ? reuse : new ModelCacheEntry();
		entry.model = toolkit.createModelRenderer(data, flags, 0, 64, 768);
		entry.renderable = null;
		return entry.model == null ? null : entry;
	}

	/** Whether the loc changes with a variable, so that one of transformIds stands in for it. */
	final boolean hasChildModels(int guard) {
		return transformIds != null;
	}

	/**
	 * The child that stands in for this loc at the variable's current value (a varbit when set,
	 * otherwise a varp), or null when the value has no child.
	 */
	final LocDefinition getVarbitChild(VariableProvider provider, int guard) {
		int value = -1;
		if (varbitId != -1)
			value = provider.getVarbitValue(0, varbitId);
		else if (varpId != -1)
			value = provider.getVarpValue(varpId, 35);
		if (transformIds == null || value < 0 || value >= transformIds.length || transformIds[value] == -1)
			return null;
		return DefinitionStore.locDefinitions.getDefinition(0, transformIds[value]);
	}

	/** Whether every model of the loc is in the model archive. */
	final boolean isLoaded(byte guard) {
		if (modelIds == null)
			return true;
		boolean loaded = true;
		for (int i = 0; i < modelIds.length; i++) {
			if (modelIds[i] == null)
				continue;
			for (int j = 0; j < modelIds[i].length; j++)
				loaded &= ArchiveRegistry.archive7.isFileReady(modelIds[i][j] & 0xffff, 0, 0);
		}
		return loaded;
	}

	/**
	 * Whether the models for shape type are in the model archive (type 10 stands for 11 and 4 for
	 * 5 to 8, as the caller maps them); for a loc with one model list, that list.
	 */
	final boolean areModelsLoaded(int type, int guard) {
		if (modelIds == null)
			return true;
		int index = -1;
		if (modelTypes == null)
			index = 0;
		else {
			for (int i = 0; i < modelTypes.length; i++) {
				if (modelTypes[i] == type) {
					index = i;
					break;
				}
			}
		}
		if (index == -1 || index >= modelIds.length || modelIds[index] == null)
			return true;
		boolean loaded = true;
		for (int i = 0; i < modelIds[index].length; i++)
			loaded &= ArchiveRegistry.archive7.isFileReady(modelIds[index][i] & 0xffff, 0, 0);
		return loaded;
	}

	/**
	 * Starts easing the lighting toward the environment of the map square at (squareX, squareZ)
	 * over duration milliseconds; 0 switches at once.
	 */
	static final void addLocation(int guard, int squareX, int squareZ, int duration) {
		OverlayColorLookup.lastSelected = duration;
		OverlayTextureIds.mode = duration == 0 ? 1 : duration;
		FadeClock.lastFadeTime = Clock.now(false);
	}
}
