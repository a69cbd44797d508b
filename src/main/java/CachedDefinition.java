/**
 * An NPC definition, read by TextureSums from archive 18: its name, menu options and their
 * priorities, the variable that picks a child definition, and its ambient sound. As a holder:
 * archive 24 (the quick-chat phrases) and the highest ground height sampled per level while roofs
 * are hidden.
 *
 * The layout this client reads is a list of opcodes, each followed by its values, ended by 0:
 *   1: string name; 2..6: string option 0..4; 7: hidden from the menu;
 *   8: ushort varbit (0xffff none), ushort varp (0xffff none), ubyte count, then count ushort
 *      child ids (0xffff none); 9: ubyte primary option, ushort priority; 10: ubyte secondary
 *      option, ushort priority; 11: ushort default option priority; 12: ushort ambient sound
 *      duration; 13: ambient sound loops; 14: ubyte count, then count ints of option colours;
 *  15: ubyte count, then per parameter ubyte string flag, 3-byte key, then a string or an int.
 */
final class CachedDefinition {
	static FileSystem archive24;
	static int[] maxValues = new int[4];
	static StateHandler configEntry;

	TextureSums owner;
	int id;
	String name = "null";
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
				if (varbitId == 65535)
					varbitId = -1;
				varpId = stream.readUShort((byte) 64);
				if (varpId == 65535)
					varpId = -1;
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
				params = new java.util.Hashtable();
				for (int i = 0; i < count; i++) {
					boolean isString = stream.readUByte((byte) 64) == 1;
					int key = stream.readUByte((byte) 64) << 16 | stream.readUShort((byte) 64);
					Object value = isString ? (Object) stream.readCString(-79) : (Object) new Integer(stream.readInt(-16516));
					params.put(new Integer(key), value);
				}
			}
		}
	}

	/** The int parameter key, or defaultValue when the definition has none. */
	final int getIntParam(byte guard, int defaultValue, int key) {
		if (params == null)
			return defaultValue;
		Object value = params.get(new Integer(key));
		return value instanceof Integer ? ((Integer) value).intValue() : defaultValue;
	}


	/** A definition that only picks children has no menu of its own. */
	final void postDecode(byte guard) {
		if (childIds != null && name.equals("null"))
			showMenu = false;
	}

	/**
	 * The child that stands in for this NPC at the variable's current value (a varbit when set,
	 * otherwise a varp), or null when the value has no child.
	 */
	final CachedDefinition getVarbitChild(VariableProvider provider, int guard) {
		int value = -1;
		if (varbitId != -1)
			value = provider.getVarbitValue(0, varbitId);
		else if (varpId != -1)
			value = provider.getVarpValue(varpId, 35);
		if (childIds == null || value < 0 || value >= childIds.length || childIds[value] == -1 || owner == null)
			return null;
		return owner.getEntry(childIds[value], 0);
	}

	/** The sweep of all loaders (RecordHeader.resetAllCaches) ages the NPC definitions too. */
	static final void refreshCaches(int age, int guard) {
		TextureSums loader = LoaderRoots.textureSums;
		if (loader != null)
			loader.refreshCaches(-11153, age);
	}
}
