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
		// Integer keys compare by value, so this finds keys stored with Integer.valueOf.
		Object value = params.get(new Integer(key));
		// A string parameter under the key also gives the default.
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
			// With modelTypes present, a shape that is not listed builds nothing. Without it, the
			// first list serves every shape.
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
			// Model ids are read as ushorts, and the mask keeps them in the range 0 to 65535.
			parts[i] = ModelLoader.load(ids[i] & 0xffff, ArchiveRegistry.archive7, 0, true);
			if (parts[i] == null)
				return null;
			// Models older than version 13 are upgraded before they are merged.
			if (parts[i].version < 13)
				parts[i].upgrade(2, -112);
		}
		ModelData data = parts.length == 1 ? parts[0] : new ModelData(parts, parts.length);
		if ((rotation & 3) != 0)
			data.rotate(0, (rotation & 3) * 4096, 0, 1);
		if (recolorSource != null && recolorTarget != null) {
			// The source and target arrays are read together with one count, so they always have
			// the same length.
			for (int i = 0; i < recolorSource.length; i++)
				data.setSlot(recolorTarget[i], -7, recolorSource[i]);
		}
		if (retextureSource != null && retextureTarget != null) {
			for (int i = 0; i < retextureSource.length; i++)
				data.setPlacement(0, retextureSource[i], retextureTarget[i]);
		}
		// When reuse is given, that entry is filled in place of a new one.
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
		// A varbit takes precedence over a varp when both are set.
		if (varbitId != -1)
			value = provider.getVarbitValue(0, varbitId);
		else if (varpId != -1)
			value = provider.getVarpValue(varpId, 35);
		// A negative value, a value past the end of the list, or a child of -1 all mean no child.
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
		// A shape without a model list has nothing to wait for, so it counts as loaded.
		if (index == -1 || index >= modelIds.length || modelIds[index] == null)
			return true;
		boolean loaded = true;
		for (int i = 0; i < modelIds[index].length; i++)
			loaded &= ArchiveRegistry.archive7.isFileReady(modelIds[index][i] & 0xffff, 0, 0);
		return loaded;
	}

	/**
	 * Starts easing the lighting toward the environment of the map square at (squareX, squareZ)
	 * over duration milliseconds; 0 switches at once. The client keeps one environment for every
	 * square (Environment.current, the defaults until one is set).
	 */
	static final void addLocation(int guard, int squareX, int squareZ, int duration) {
		EnvironmentState.target = (Environment.current != null ? Environment.current : Environment.defaults).state;
		OverlayColorLookup.lastSelected = duration;
		// A zero duration is stored as mode 1, so mode is never 0.
		OverlayTextureIds.mode = duration == 0 ? 1 : duration;
		// The fade's start time; the fade is measured from this moment.
		FadeClock.lastFadeTime = Clock.now(false);
	}

	/**
	 * Reads the loc from its file of archive 16 (LocDefinitionLoader). The layout is not known from
	 * the code; this client reads a list of opcodes, each followed by its values, ended by 0:
	 *   1: ubyte count, then per model list a byte shape type, a ubyte count and that many ushort
	 *      model ids; 2: string name; 3..7: string action 0..4; 8: ubyte width; 9: ubyte length;
	 *   10: ubyte clip mask; 11: does not block walking; 12: does not block projectiles;
	 *   13: ubyte object type; 14: byte shadow setting; 15: casts a shadow; 16: model shadow;
	 *   17: ubyte shadow strength, ubyte wall shadow offset, ubyte wall shadow size;
	 *   18: byte lightness; 19: high detail only; 20: hidden when disabled; 21: may be preloaded;
	 *   22: has a sequence; 23: has effects; 24: int colour override; 25: ubyte interaction type;
	 *   26: obstructs the ground; 27 and 28: ubyte count, then count pairs of ushort colours or
	 *   textures (from, to); 29: ushort minimap icon; 30: short map bounds x, short map bounds y;
	 *   31: ushort ambient sound, ubyte its volume; 32: ubyte count, then count ints;
	 *   33: ushort varbit, ushort varp (0xffff none), ubyte count, then count ushort children
	 *   (0xffff none); 34: members only; 35: ushort map function;
	 *   36: ubyte count, then per parameter ubyte string flag, 3-byte key, then a string or an int.
	 * Callers pass any guard.
	 */
	final void decode(Streams stream, byte guard) {
		for (int opcode = stream.readUByte((byte) 64); opcode != 0; opcode = stream.readUByte((byte) 64))
			decodeOpcode(stream, opcode);
		// Without opcode 25, the interaction type follows from whether any action is named.
		if (interactionType == -1) {
			interactionType = 0;
			for (int i = 0; i < actions.length; i++) {
				if (actions[i] != null)
					interactionType = 1;
			}
		}
	}

	private final void decodeOpcode(Streams stream, int opcode) {
		if (opcode == 1) {
			int count = stream.readUByte((byte) 64);
			modelTypes = new byte[count];
			modelIds = new int[count][];
			for (int i = 0; i < count; i++) {
				modelTypes[i] = stream.readSignedByte(true);
				modelIds[i] = new int[stream.readUByte((byte) 64)];
				for (int j = 0; j < modelIds[i].length; j++)
					modelIds[i][j] = stream.readUShort((byte) 64);
			}
		} else if (opcode == 2)
			displayName = stream.readCString(-79);
		else if (opcode >= 3 && opcode <= 7)
			actions[opcode - 3] = stream.readCString(-79);
		else if (opcode == 8)
			sizeX = stream.readUByte((byte) 64);
		else if (opcode == 9)
			sizeZ = stream.readUByte((byte) 64);
		else if (opcode == 10)
			clipMask = stream.readUByte((byte) 64);
		else if (opcode == 11)
			blocksWalk = false;
		else if (opcode == 12)
			blocksRange = false;
		else if (opcode == 13)
			objectType = stream.readUByte((byte) 64);
		else if (opcode == 14)
			shadowEnabled = stream.readSignedByte(true);
		else if (opcode == 15)
			castShadow = true;
		else if (opcode == 16)
			modelShadow = true;
		else if (opcode == 17) {
			shadowStrength = stream.readUByte((byte) 64);
			wallShadowOffset = stream.readUByte((byte) 64);
			wallShadowSize = stream.readUByte((byte) 64);
		} else if (opcode == 18)
			lightness = stream.readSignedByte(true);
		else if (opcode == 19)
			highDetail = true;
		else if (opcode == 20)
			hideWhenDisabled = true;
		else if (opcode == 21)
			allowsPreload = true;
		else if (opcode == 22)
			hasSequence = true;
		else if (opcode == 23)
			hasEffects = true;
		else if (opcode == 24)
			overrideColor = stream.readInt(-16516);
		else if (opcode == 25)
			interactionType = stream.readUByte((byte) 64);
		else if (opcode == 26)
			obstructsGround = true;
		else if (opcode == 27 || opcode == 28) {
			int count = stream.readUByte((byte) 64);
			short[] from = new short[count];
			short[] to = new short[count];
			for (int i = 0; i < count; i++) {
				// Values above 32767 become negative when stored as shorts; only the bits are
				// kept.
				from[i] = (short) stream.readUShort((byte) 64);
				to[i] = (short) stream.readUShort((byte) 64);
			}
			if (opcode == 27) {
				recolorSource = from;
				recolorTarget = to;
			} else {
				retextureSource = from;
				retextureTarget = to;
			}
		} else if (opcode == 29)
			minimapIcon = stream.readUShort((byte) 64);
		else if (opcode == 30) {
			mapBoundsX = stream.readShortBE(423951304);
			mapBoundsY = stream.readShortBE(423951304);
		} else if (opcode == 31) {
			ambientSoundId = stream.readUShort((byte) 64);
			ambientSoundVolume = stream.readUByte((byte) 64);
		} else if (opcode == 32) {
			suffixData = new int[stream.readUByte((byte) 64)];
			for (int i = 0; i < suffixData.length; i++)
				suffixData[i] = stream.readInt(-16516);
		} else if (opcode == 33) {
			varbitId = stream.readUShort((byte) 64);
			// 65535 is read as none, and stored as -1.
			if (varbitId == 65535)
				varbitId = -1;
			varpId = stream.readUShort((byte) 64);
			if (varpId == 65535)
				varpId = -1;
			transformIds = new int[stream.readUByte((byte) 64)];
			for (int i = 0; i < transformIds.length; i++) {
				transformIds[i] = stream.readUShort((byte) 64);
				if (transformIds[i] == 65535)
					transformIds[i] = -1;
			}
		} else if (opcode == 34)
			membersOnly = true;
		else if (opcode == 35)
			contentTypeId = stream.readUShort((byte) 64);
		else if (opcode == 36) {
			int count = stream.readUByte((byte) 64);
			params = new java.util.Hashtable();
			for (int i = 0; i < count; i++) {
				boolean isString = stream.readUByte((byte) 64) == 1;
				// The key is three bytes: for example 0x01, 0x00, 0x02 gives 65538.
				int key = stream.readUByte((byte) 64) << 16 | stream.readUShort((byte) 64);
				// The string flag decides which value follows; any flag byte other than 1 means an
				// int.
				Object value = isString ? (Object) stream.readCString(-79) : (Object) Integer.valueOf(stream.readInt(-16516));
				params.put(Integer.valueOf(key), value);
			}
		}
	}

	/**
	 * The server names the shape (modelTypes) a loc of this type is about to take: its model files
	 * are asked for now, so they are ready when the loc is built.
	 */
	final void updateModel(int type, int guard) {
		areModelsLoaded(type, guard);
	}
}
