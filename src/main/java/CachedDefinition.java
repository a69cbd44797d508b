/**
 * An NPC definition, read by TextureSums from archive 18: its name, menu options and their
 * priorities, the variable that picks a child definition, and its ambient sound. As a holder:
 * archive 24 (the quick-chat phrases).
 *
 * The layout this client reads is a list of opcodes, each followed by its values, ended by 0:
 *   1: string name; 2..6: string option 0..4; 7: hidden from the menu;
 *   8: ushort varbit (0xffff none), ushort varp (0xffff none), ubyte count, then count ushort
 *      child ids (0xffff none); 9: ubyte primary option, ushort priority; 10: ubyte secondary
 *      option, ushort priority; 11: ushort default option priority; 12: ushort ambient sound
 *      duration; 13: ambient sound loops; 14: ubyte count, then count ints of option colours;
 *  15: ubyte count, then per parameter ubyte string flag, 3-byte key, then a string or an int.
 *  16: ubyte count, then count ushort body models; 17: the same for the chat head; 18: ubyte size;
 *  19: no shadow; 20: ushort render configuration (0xffff none);
 *  21: four ushort sounds (0xffff none): standing, walking, running, moving otherwise.
 */
final class CachedDefinition {
	static FileSystem archive24;
	static StateHandler configEntry;

	TextureSums owner;
	int id;
	/**
	 * The literal "null" marks a definition without a name; postDecode compares against it.
	 */
	String name = "null";
	/**
	 * Five options, from opcodes 2 to 6; options that are never set stay null.
	 */
	String[] menuOptions = new String[5];
	boolean showMenu = true;
	int optionIndexA = -1;
	int optionValueA = -1;
	int optionIndexB = -1;
	int optionValueB = -1;
	int defaultFlag = -1;
	int menuPriority;
	int duration;
	boolean looping;
	int varbitId = -1;
	int varpId = -1;
	int[] childIds;
	int[] suffixData;
	java.util.Hashtable params;
	/** The models of its body and of its chat head; -1 for none. */
	int[] modelIds;
	int[] headModelIds;
	/** The side of the square it stands on, in tiles. */
	int size = 1;
	/** Whether a shadow is drawn under it. */
	boolean hasShadow = true;
	/** The render configuration (CacheEntry2) it moves with, -1 for the defaults. */
	int renderConfigId = -1;
	/**
	 * The sound it makes while it stands, walks, runs or moves otherwise, -1 for none
	 * (TextLookup.getSequenceValue picks one by its movement sequence).
	 */
	int idleValue = -1;
	int walkValue = -1;
	int runValue = -1;
	int otherMovementValue = -1;

	final void decode(Streams stream, byte guard) {
		while (true) {
			int opcode = stream.readUByte((byte) 64);
			if (opcode == 0)
				break;
			if (opcode == 1)
				name = stream.readCString(-79);
			else if (opcode >= 2 && opcode <= 6)
				menuOptions[opcode - 2] = stream.readCString(-79);
			else if (opcode == 7)
				showMenu = false;
			else if (opcode == 8) {
				varbitId = stream.readUShort((byte) 64);
				// 65535 is the stored "none" here and for every unsigned short id below.
				if (varbitId == 65535)
					varbitId = -1;
				varpId = stream.readUShort((byte) 64);
				if (varpId == 65535)
					varpId = -1;
				// A count of 0 gives an empty array, not null, so the definition still counts as a
				// picker, and getVarbitChild then always returns null.
				int count = stream.readUByte((byte) 64);
				childIds = new int[count];
				for (int i = 0; i < count; i++) {
					childIds[i] = stream.readUShort((byte) 64);
					if (childIds[i] == 65535)
						childIds[i] = -1;
				}
			} else if (opcode == 9) {
				optionIndexA = stream.readUByte((byte) 64);
				optionValueA = stream.readUShort((byte) 64);
			} else if (opcode == 10) {
				optionIndexB = stream.readUByte((byte) 64);
				optionValueB = stream.readUShort((byte) 64);
			} else if (opcode == 11)
				defaultFlag = stream.readUShort((byte) 64);
			else if (opcode == 12)
				duration = stream.readUShort((byte) 64);
			else if (opcode == 13)
				looping = true;
			else if (opcode == 14) {
				int count = stream.readUByte((byte) 64);
				suffixData = new int[count];
				for (int i = 0; i < count; i++)
					suffixData[i] = stream.readInt(-16516);
			} else if (opcode == 15) {
				int count = stream.readUByte((byte) 64);
				// A second opcode 15 replaces the whole table.
				params = new java.util.Hashtable();
				for (int i = 0; i < count; i++) {
					// Only a flag of 1 means a string; any other value means an int.
					boolean isString = stream.readUByte((byte) 64) == 1;
					// The key is three bytes: a first byte of 1 and a short of 2 give 1 << 16 | 2
					// = 65538.
					int key = stream.readUByte((byte) 64) << 16 | stream.readUShort((byte) 64);
					Object value = isString ? (Object) stream.readCString(-79) : (Object) new Integer(stream.readInt(-16516));
					// A repeated key keeps the later value.
					params.put(new Integer(key), value);
				}
			} else if (opcode == 16 || opcode == 17) {
				int[] ids = new int[stream.readUByte((byte) 64)];
				for (int i = 0; i < ids.length; i++) {
					ids[i] = stream.readUShort((byte) 64);
					if (ids[i] == 65535)
						ids[i] = -1;
				}
				if (opcode == 16)
					modelIds = ids;
				else
					headModelIds = ids;
			} else if (opcode == 18)
				size = stream.readUByte((byte) 64);
			else if (opcode == 19)
				hasShadow = false;
			else if (opcode == 20) {
				renderConfigId = stream.readUShort((byte) 64);
				if (renderConfigId == 65535)
					renderConfigId = -1;
			} else if (opcode == 21) {
				idleValue = readSound(stream);
				walkValue = readSound(stream);
				runValue = readSound(stream);
				otherMovementValue = readSound(stream);
			}
		}
	}

	/**
	 * The NPC's body, posed at the frames of its sequences: primary (what it does, with its frame,
	 * next frame and cycles in the frame) over secondary (how it stands or moves). A definition
	 * that picks a child by variable gives the child's model. Null while a model is not loaded.
	 * custom, when given, supplies the models (its male ones).
	 */
	final ModelRenderer getAnimatedModel(DefinitionCache renderConfigs, int primaryFrame, int primaryCycle, int secondaryFrame,
			int secondaryCycle, RenderContext toolkit, ErrorWrapper secondary, int flags, ShaderParams custom, int[] targetAngles,
			int secondaryNextFrame, VariableProvider variables, TileNeighbourRenderer[] layers, int primaryNextFrame, int guard,
			int orientation, ResourceCache3 sequences, ErrorWrapper primary) {
		if (childIds != null) {
			// Without variables no child can be picked, so the result is null rather than this
			// definition's own model.
			CachedDefinition child = variables == null ? null : getVarbitChild(variables, guard);
			return child == null ? null : child.getAnimatedModel(renderConfigs, primaryFrame, primaryCycle, secondaryFrame,
					secondaryCycle, toolkit, secondary, flags, custom, targetAngles, secondaryNextFrame, variables, layers,
					primaryNextFrame, guard, orientation, sequences, primary);
		}
		// custom's maleModels replaces the body ids only when it is non-null. Contrast is 850 for
		// bodies and 768 for heads.
		ModelRenderer model = buildModel(custom != null && custom.maleModels != null ? custom.maleModels : modelIds, flags, toolkit, 850);
		if (model == null)
			return null;
		// primary wins: when both sequences are given, secondary is not applied.
		if (primary != null)
			return primary.applyToModel(flags, primaryCycle, primaryFrame, -65536, primaryNextFrame, model);
		if (secondary != null)
			return secondary.applyToModel(flags, secondaryCycle, secondaryFrame, -65536, secondaryNextFrame, model);
		// Without a sequence the result of duplicate is returned, not model itself.
		return model.duplicate((byte) 4, flags, true);
	}

	/**
	 * The NPC's chat head, posed at frame of sequence when there is one; null when it has no head
	 * or a model is not loaded.
	 */
	final ModelRenderer getModel(ShaderParams custom, ResourceCache3 sequences, ErrorWrapper sequence, int cycle, byte guard,
			VariableProvider variables, int nextFrame, int flags, RenderContext toolkit, int frame) {
		if (childIds != null) {
			CachedDefinition child = variables == null ? null : getVarbitChild(variables, 0);
			return child == null ? null : child.getModel(custom, sequences, sequence, cycle, guard, variables, nextFrame, flags, toolkit, frame);
		}
		ModelRenderer model = buildModel(custom != null && custom.maleModelsExtra != null ? custom.maleModelsExtra : headModelIds, flags, toolkit, 768);
		// Without a sequence the head is returned unposed.
		if (model == null || sequence == null)
			return model;
		return sequence.applyToModel(flags, cycle, frame, -65536, nextFrame, model);
	}

	/** The models ids joined into one; null when there are none or one is not loaded. */
	private final ModelRenderer buildModel(int[] ids, int flags, RenderContext toolkit, int contrast) {
		// Without an owner there is no file system to load from, so there is no model.
		if (ids == null || owner == null)
			return null;
		ModelData[] parts = new ModelData[ids.length];
		int count = 0;
		for (int i = 0; i < ids.length; i++) {
			// -1 ids are skipped, so parts is filled from the front and count can stay below its
			// length.
			if (ids[i] == -1)
				continue;
			ModelData part = ModelLoader.load(ids[i], owner.secondaryFileSystem, 0, true);
			// One part that is not loaded fails the whole model: the result is null, not a partial
			// model.
			if (part == null)
				return null;
			if (part.version < 13)
				part.upgrade(2, -112);
			parts[count++] = part;
		}
		if (count == 0)
			return null;
		// A single part is used as it is; several parts are merged, with count giving how many of
		// parts are filled.
		ModelData data = count == 1 ? parts[0] : new ModelData(parts, count);
		return toolkit.createModelRenderer(data, flags, 0, 64, contrast);
	}

	/** The int parameter key, or defaultValue when the definition has none. */
	final int getIntParam(byte guard, int defaultValue, int key) {
		if (params == null)
			return defaultValue;
		Object value = params.get(new Integer(key));
		// A string stored under the key also gives defaultValue.
		return value instanceof Integer ? ((Integer) value).intValue() : defaultValue;
	}


	/** A definition that only picks children has no menu of its own. */
	final void postDecode(byte guard) {
		// This applies only while the name is still "null"; a named picker keeps its menu.
		if (childIds != null && name.equals("null"))
			showMenu = false;
	}

	/**
	 * The child that stands in for this NPC at the variable's current value (a varbit when set,
	 * otherwise a varp), or null when the value has no child.
	 */
	final CachedDefinition getVarbitChild(VariableProvider provider, int guard) {
		int value = -1;
		// The varbit wins when both are set. With neither set, value stays -1 and the result is
		// null.
		if (varbitId != -1)
			value = provider.getVarbitValue(0, varbitId);
		else if (varpId != -1)
			value = provider.getVarpValue(varpId, 35);
		// Example: with childIds of length 3, a value of 3 gives null, and so does an entry of -1.
		if (childIds == null || value < 0 || value >= childIds.length || childIds[value] == -1 || owner == null)
			return null;
		return owner.getEntry(childIds[value], 0);
	}

	/** The sweep of all loaders (RecordHeader.resetAllCaches) ages the NPC definitions too. */
	static final void refreshCaches(int age, int guard) {
		TextureSums loader = LoaderRegistry.textureSums;
		// Null until the registry holds the loader; then there is nothing to age.
		if (loader != null)
			loader.refreshCaches(-11153, age);
	}

	private static int readSound(Streams stream) {
		int id = stream.readUShort((byte) 64);
		return id == 65535 ? -1 : id;
	}

	/**
	 * Whether the npc makes a sound of its own as it stands or moves (one of its four sounds is
	 * set), so that it is one of the scene's sound sources (EntitySounds). Callers pass 0.
	 */
	final boolean isActive(int guard) {
		// Any one of the four sounds is enough.
		return idleValue != -1 || walkValue != -1 || runValue != -1 || otherMovementValue != -1;
	}

	/**
	 * How fast it turns, an eighth of what a mob turns a cycle (Mob.turnSpeed, WidgetDecoder
	 * .decodeEntries). No stored form of it is known, so every npc turns at 4 (32 a cycle).
	 */
	int speed = 4;
}
