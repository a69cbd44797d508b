import java.util.Hashtable;

/**
 * An item definition, read by ItemDefinitionLoader from archive 19: its name, value and flags,
 * the model shown in an interface and the models worn, the menu actions and the parameters
 * scripts read. The layout this client reads is a list of opcodes, each followed by its values,
 * ended by 0:
 *   1: ushort inventory model; 2: string name; 3: ushort zoom, ushort x angle, ushort y angle,
 *      ushort z angle, short x offset, short y offset; 4: stackable; 5: int value; 6: members;
 *   7: three ushort male worn models (0xffff none); 8: three ushort female worn models;
 *   9..13: string ground action 0..4; 14..18: string inventory action 0..4;
 *   19: ubyte count, then count pairs of ushort colours (from, to);
 *   20: ubyte count, then count pairs of ushort textures (from, to);
 *   21: ushort note template, ushort noted id; 22: ushort lend template, ushort lent id;
 *   23: ushort bind template, ushort bound id; 24: ushort dummy flag; 25: ubyte team;
 *   26: ubyte primary action slot, ushort priority; 27: ubyte secondary action slot, ushort
 *   priority; 28: ubyte count, then count ints of option colours;
 *   29: ubyte count, then per parameter ubyte string flag, 3-byte key, then a string or an int;
 *   30: ubyte count, then count pairs of ushort item id and ushort amount (stack appearances).
 *   31: two ushort male head models (0xffff none); 32: two ushort female head models.
 */
final class ItemDefinition {
	/**
	 * Set by the loader before decoding. The model methods read owner.modelArchive with no null
	 * check, so they need an owner.
	 */
	ItemDefinitionLoader owner;
	int id;
	/**
	 * The literal text "null" is the name when opcode 2 is absent.
	 */
	String name = "null";
	int modelId;
	/**
	 * Opcode 3 fills these: widthParam is the zoom, heightParam the x angle, tileY the y angle,
	 * tileZ the z angle, offsetX the x offset and tileX the y offset.
	 */
	int widthParam = 2000;
	int heightParam;
	int offsetX;
	int tileX;
	int tileY;
	int tileZ;
	/**
	 * 0, or 1 once opcode 4 is read.
	 */
	int stackable;
	int value = 1;
	boolean members;
	int[] maleModels = { -1, -1, -1 };
	int[] femaleModels = { -1, -1, -1 };
	/** The models of the item on a male and a female player's head (chat heads); -1 for none. */
	int[] maleHeadModels = { -1, -1 };
	int[] femaleHeadModels = { -1, -1 };
	/**
	 * An action opcode overwrites one slot. postDecode puts these defaults back for a members item
	 * on a free world.
	 */
	String[] groundActions = { null, null, "Take", null, null };
	String[] inventoryActions = { null, null, null, null, "Drop" };
	/**
	 * recolorFrom and recolorTo come from the same opcode 19 and always have the same length; the
	 * same holds for the texture pair.
	 */
	short[] recolorFrom;
	short[] recolorTo;
	short[] retextureFrom;
	short[] retextureTo;
	int noteTemplateId = -1;
	int notedId = -1;
	int lendTemplateId = -1;
	int lentId = -1;
	int bindTemplateId = -1;
	int boundId = -1;
	int templateId = -1;
	int altTemplateId = -1;
	int dummyItem;
	int team;
	int primaryActionSlot = -1;
	int primaryActionValue = -1;
	int secondaryActionSlot = -1;
	int secondaryActionValue = -1;
	int[] suffixData;
	/**
	 * Keys are 24-bit. Values are String or Integer, as the string flag chose.
	 */
	Hashtable params;
	int[] stackIds;
	int[] stackAmounts;

	final void decode(Streams stream, byte guard) {
		while (true) {
			int opcode = stream.readUByte((byte) 64);
			if (opcode == 0)
				break;
			// An opcode not handled below reads no bytes, so the values after it would be read as
			// opcodes.
			decodeOpcode(stream, opcode);
		}
	}

	private final void decodeOpcode(Streams stream, int opcode) {
		if (opcode == 1)
			modelId = stream.readUShort((byte) 64);
		else if (opcode == 2)
			name = stream.readCString(-79);
		else if (opcode == 3) {
			widthParam = stream.readUShort((byte) 64);
			heightParam = stream.readUShort((byte) 64);
			tileY = stream.readUShort((byte) 64);
			tileZ = stream.readUShort((byte) 64);
			// The offsets are signed; the zoom and angles are unsigned.
			offsetX = stream.readShortBE(423951304);
			tileX = stream.readShortBE(423951304);
		} else if (opcode == 4)
			stackable = 1;
		else if (opcode == 5)
			value = stream.readInt(-16516);
		else if (opcode == 6)
			members = true;
		else if (opcode == 7 || opcode == 8) {
			int[] models = opcode == 7 ? maleModels : femaleModels;
			for (int i = 0; i < 3; i++) {
				int model = stream.readUShort((byte) 64);
				// 65535 marks an empty slot.
				models[i] = model == 65535 ? -1 : model;
			}
		} else if (opcode >= 9 && opcode <= 13)
			groundActions[opcode - 9] = stream.readCString(-79);
		else if (opcode >= 14 && opcode <= 18)
			inventoryActions[opcode - 14] = stream.readCString(-79);
		else if (opcode == 19 || opcode == 20) {
			// A count of 0 gives empty arrays, not null.
			int count = stream.readUByte((byte) 64);
			short[] from = new short[count];
			short[] to = new short[count];
			for (int i = 0; i < count; i++) {
				// Values above 32767 become negative shorts but keep their 16 bits.
				from[i] = (short) stream.readUShort((byte) 64);
				to[i] = (short) stream.readUShort((byte) 64);
			}
			if (opcode == 19) {
				recolorFrom = from;
				recolorTo = to;
			} else {
				retextureFrom = from;
				retextureTo = to;
			}
		} else if (opcode == 21) {
			noteTemplateId = stream.readUShort((byte) 64);
			notedId = stream.readUShort((byte) 64);
		} else if (opcode == 22) {
			lendTemplateId = stream.readUShort((byte) 64);
			lentId = stream.readUShort((byte) 64);
		} else if (opcode == 23) {
			bindTemplateId = stream.readUShort((byte) 64);
			boundId = stream.readUShort((byte) 64);
		} else if (opcode == 24)
			dummyItem = stream.readUShort((byte) 64);
		else if (opcode == 25)
			team = stream.readUByte((byte) 64);
		else if (opcode == 26) {
			primaryActionSlot = stream.readUByte((byte) 64);
			primaryActionValue = stream.readUShort((byte) 64);
		} else if (opcode == 27) {
			secondaryActionSlot = stream.readUByte((byte) 64);
			secondaryActionValue = stream.readUShort((byte) 64);
		} else if (opcode == 28) {
			int count = stream.readUByte((byte) 64);
			suffixData = new int[count];
			for (int i = 0; i < count; i++)
				suffixData[i] = stream.readInt(-16516);
		} else if (opcode == 29) {
			int count = stream.readUByte((byte) 64);
			params = new Hashtable();
			for (int i = 0; i < count; i++) {
				boolean isString = stream.readUByte((byte) 64) == 1;
				// Example: bytes 0x01 then 0x0002 give key 65538.
				int key = stream.readUByte((byte) 64) << 16 | stream.readUShort((byte) 64);
				// A flag of 1 reads a string; any other value reads an int.
				Object value = isString ? (Object) stream.readCString(-79) : (Object) new Integer(stream.readInt(-16516));
				// A repeated key replaces the earlier value. A second opcode 29 replaces the whole
				// table.
				params.put(new Integer(key), value);
			}
		} else if (opcode == 30) {
			int count = stream.readUByte((byte) 64);
			stackIds = new int[count];
			stackAmounts = new int[count];
			for (int i = 0; i < count; i++) {
				stackIds[i] = stream.readUShort((byte) 64);
				stackAmounts[i] = stream.readUShort((byte) 64);
			}
		} else if (opcode == 31 || opcode == 32) {
			int[] models = opcode == 31 ? maleHeadModels : femaleHeadModels;
			for (int i = 0; i < models.length; i++) {
				models[i] = stream.readUShort((byte) 64);
				if (models[i] == 65535)
					models[i] = -1;
			}
		}
	}

	/**
	 * The definition that shows a stack of amount: the stack appearance with the largest amount
	 * not above it, or this item when there is none.
	 */
	final ItemDefinition forAmount(byte guard, int amount) {
		// A stack of 1 or fewer always shows the item itself.
		if (stackIds == null || amount <= 1)
			return this;
		int id = -1;
		int best = 0;
		for (int i = 0; i < stackIds.length; i++) {
			// Entries with amount 0 are skipped, and ties go to the later entry. Example: amounts
			// 2, 3 and 5 with a stack of 4 pick the entry for 3.
			if (stackAmounts[i] != 0 && amount >= stackAmounts[i] && stackAmounts[i] >= best) {
				best = stackAmounts[i];
				id = stackIds[i];
			}
		}
		// Without an owner the stack appearance cannot be loaded, so the item's own look is kept.
		if (id == -1 || owner == null)
			return this;
		return owner.getItemDefinition(id, 25928);
	}

	/** Noted, lent and bound items keep their template's look; the member flag follows the world. */
	final void postDecode(byte guard) {
		templateId = noteTemplateId;
		altTemplateId = lendTemplateId;
		// The new array holds the defaults, so Take stays at slot 2.
		if (owner != null && !owner.membersWorld && members)
			groundActions = new String[] { null, null, "Take", null, null };
	}

	/** The int parameter key, or defaultValue when the item has none. */
	final int getIntParam(int defaultValue, int key, byte guard) {
		if (params == null)
			return defaultValue;
		Object value = params.get(new Integer(key));
		// A string stored under key gives defaultValue, not an error.
		return value instanceof Integer ? ((Integer) value).intValue() : defaultValue;
	}

	/** The string parameter key, or defaultValue when the item has none. */
	final String getStringParam(boolean guard, String defaultValue, int key) {
		if (params == null)
			return defaultValue;
		Object value = params.get(new Integer(key));
		return value instanceof String ? (String) value : defaultValue;
	}

	/**
	 * The model worn by a male or female player, with the item's colours and textures replaced;
	 * params, when given, supplies the models instead. Null while a model is not loaded.
	 */
	final ModelData getWornModel(int flags, boolean female, ShaderParams params) {
		// A custom list replaces the whole list, not single slots.
		int[] ids = female ? femaleModels : maleModels;
		if (params != null) {
			int[] custom = female ? params.femaleModels : params.maleModels;
			if (custom != null)
				ids = custom;
		}
		ModelData[] parts = new ModelData[ids.length];
		int count = 0;
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == -1)
				continue;
			// Returns at the first part not loaded, so a partly loaded item gives no model rather
			// than part of one.
			ModelData part = ModelLoader.load(ids[i], owner.modelArchive, 0, true);
			if (part == null)
				return null;
			parts[count++] = part;
		}
		if (count == 0)
			return null;
		// A single part is used as it is; only two or more are combined into a new model.
		ModelData model = count == 1 ? parts[0] : new ModelData(parts, count);
		// Must run before applyCustomColours, which finds its colours by the values recolour puts
		// in.
		recolour(model);
		applyCustomColours(model, params);
		return model;
	}

	/** Whether the models worn by a male or female player (or those params gives) can be read now. */
	final boolean isWornModelReady(boolean female, byte guard, ShaderParams params) {
		int[] ids = female ? femaleModels : maleModels;
		if (params != null) {
			int[] custom = female ? params.femaleModels : params.maleModels;
			if (custom != null)
				ids = custom;
		}
		return modelsReady(ids);
	}

	/** Whether the head models of a male or female player (or those params gives) can be read now. */
	final boolean isHeadModelReady(boolean female, int guard, ShaderParams params) {
		int[] ids = female ? femaleHeadModels : maleHeadModels;
		if (params != null) {
			int[] custom = female ? params.femaleModelsExtra : params.maleModelsExtra;
			if (custom != null)
				ids = custom;
		}
		return modelsReady(ids);
	}

	private final boolean modelsReady(int[] ids) {
		boolean ready = true;
		for (int i = 0; i < ids.length; i++) {
			// Ids of -1 count as ready, so an empty list or one of only -1 is ready.
			if (ids[i] != -1 && !owner.modelArchive.isFileReady(ids[i], 0, 1))
				ready = false;
		}
		return ready;
	}

	/**
	 * The item's model on a male or female player's head, with its colours and textures replaced
	 * (params, when given, supplies the models); null when it has none or one is not loaded.
	 */
	final ModelData getHeadModel(boolean female, ShaderParams params, int guard) {
		int[] ids = female ? femaleHeadModels : maleHeadModels;
		if (params != null) {
			int[] custom = female ? params.femaleModelsExtra : params.maleModelsExtra;
			if (custom != null)
				ids = custom;
		}
		ModelData[] parts = new ModelData[ids.length];
		int count = 0;
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == -1)
				continue;
			ModelData part = ModelLoader.load(ids[i], owner.modelArchive, 0, true);
			if (part == null)
				return null;
			parts[count++] = part;
		}
		if (count == 0)
			return null;
		ModelData model = count == 1 ? parts[0] : new ModelData(parts, count);
		recolour(model);
		applyCustomColours(model, params);
		return model;
	}

	/** Gives model the colours and textures that params puts in place of the item's own. */
	private final void applyCustomColours(ModelData model, ShaderParams params) {
		if (params == null)
			return;
		if (params.recolors != null && recolorTo != null) {
			for (int i = 0; i < params.recolors.length && i < recolorTo.length; i++)
				model.setSlot(params.recolors[i], -7, recolorTo[i]);
		}
		if (params.retextures != null && retextureTo != null) {
			for (int i = 0; i < params.retextures.length && i < retextureTo.length; i++)
				model.setPlacement(0, retextureTo[i], params.retextures[i]);
		}
	}

	/**
	 * The model an interface shows for the item, posed at frame of sequence when there is one,
	 * or null while its data is not loaded.
	 */
	final ModelRenderer getModel(RenderContext toolkit, EquipmentModelBuilder appearance, ErrorWrapper sequence,
			int frame, int frameCycle, int check, int mode, int flags, int nextFrame) {
		ModelData data = ModelLoader.load(modelId, owner.modelArchive, 0, true);
		if (data == null)
			return null;
		// Older model data is upgraded before recolouring.
		if (data.version < 13)
			data.upgrade(2, -112);
		recolour(data);
		ModelRenderer model = toolkit.createModelRenderer(data, flags, 0, 64, 768);
		// Without a sequence the model is returned unposed.
		if (model != null && sequence != null)
			model = sequence.applyToModel(flags, frameCycle, frame, -65536, nextFrame, model);
		return model;
	}

	private final void recolour(ModelData model) {
		if (recolorFrom != null) {
			for (int i = 0; i < recolorFrom.length; i++)
				model.setSlot(recolorTo[i], -7, recolorFrom[i]);
		}
		if (retextureFrom != null) {
			for (int i = 0; i < retextureFrom.length; i++)
				model.setPlacement(0, retextureFrom[i], retextureTo[i]);
		}
	}
}
