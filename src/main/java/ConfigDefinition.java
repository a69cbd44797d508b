/**
 * Decodes a parameterised text definition from an opcode stream. The text is kept as fragments,
 * and the parameters as parallel arrays of ids and value arrays. readFields fills these fields,
 * and the other instance methods read them: describe, toDisplayString, getValue and getDefinition
 * format or look up the decoded data, and writeValues encodes values using each parameter's value
 * type as a byte width. Static counters record how often each method runs. resetTiles and
 * ensureBuffer are static helpers that act on scene tiles and a shared int buffer, not on an
 * instance.
 */
final class ConfigDefinition extends Resource {



	boolean interactive;
	/**
	 * Slot i holds a registry id, and paramValues[i] holds that parameter's values, sized by its
	 * arrayLength.
	 */
	private int[] paramIds;
	private int[][] paramValues;
	SelectionState selectionState;
	int[] values;
	private String[] parts;
	static int readCalls = 0;
	static int adjustCalls = 0;
	static int writeCalls = 0;
	static int ensureCalls = 0;
	static int getDefCalls = 0;
	static int sizeCalls = 0;
	static int toStringCalls = 0;
	static int valueCalls = 0;
	static int formatCalls = 0;
	static int resetCalls = 0;
	static int decodeCalls = 0;

	final int getCount(byte seed) {
		int unused = 109 % ((-44 - seed) / 55);
		sizeCalls++;
		if (paramIds == null)
			return 0;
		return paramIds.length;
	}

	// opcode 1: text split on '<', 2: values, 3: parameter values, 4: not interactive
	private final void decodeField(int unused, int command, Streams data) {
		// Each ~ comparison is an equality test: ~command != -2 means command is not 1, so opcode
		// 1 goes to the else branch, while -3, -4 and -5 select opcodes 2, 3 and 4.
		if (~command != -2) {
			if (~command == -3) {
				int length = data.readUByte((byte) 64);
				values = new int[length];
				for (int i = 0; ~length < ~i; i++)
					values[i] = data.readUShort((byte) 43);
			} else if (~command == -4) {
				int length = data.readUByte((byte) 64);
				paramIds = new int[length];
				paramValues = new int[length][];
				for (int i = 0; length > i; i++) {
					int paramId = data.readUShort((byte) 125);
					ArgumentType param = ParamRegistry.lookup(paramId, -101);
					// When the registry does not know an id, the slot keeps id 0 and a null value
					// array, and no value shorts are read for it.
					if (param != null) {
						paramIds[i] = paramId;
						paramValues[i] = new int[param.arrayLength];
						for (int j = 0; ~param.arrayLength < ~j; j++)
							paramValues[i][j] = data.readUShort((byte) 100);
					}
				}
			} else if (~command == -5)
				interactive = false;
		} else
			parts = ObjectDefinition2.splitString(-2242, data.readCString(-117), '<');
		decodeCalls++;
		if (unused > -62)
			interactive = true;
	}

	final String describe(int activeValue, Streams data) {
		formatCalls++;
		if (activeValue != 0)
			readFields(null, -69);
		StringBuffer buffer = new StringBuffer(80);
		if (paramIds != null) {
			for (int i = 0; paramIds.length > i; i++) {
				// Fragment i comes before parameter i's formatted value, so parts needs at least
				// one more entry than paramIds; the last fragment ends the string.
				buffer.append(parts[i]);
				buffer.append((selectionState.formatParam
							   (activeValue - 32769, paramValues[i], getDefinition(i, (byte) -127),
								data.readLongBytes(119,
												   ParamRegistry.lookup(paramIds[i], -113).valueType))));
			}
		}
		buffer.append(parts[parts.length - 1]);
		return buffer.toString();
	}

	final void adjustValues(byte seed) {
		if (seed == -39) {
			if (values != null) {
				for (int i = 0; ~values.length < ~i; i++)
					values[i] = PlayerComposite.bitOr(values[i], 32768);
			}
			adjustCalls++;
		}
	}

	final void readFields(Streams data, int mode) {
		while (true) {
			// A zero opcode ends the record, and any other opcode is decoded; readFields passes
			// -79, so decodeField never sets interactive back to true here.
			int command = data.readUByte((byte) 64);
			if (command == 0) {
				if (mode == 25973)
					readCalls++;
				return;
			}
			decodeField(-79, command, data);
		}
	}

	final void writeValues(int[] values, int unused, Streams data) {
		try {
			writeCalls++;
			if (paramIds != null) {
				if (unused != -1)
					selectionState = null;
				// The loop stops at the shorter of paramIds and values.
				for (int i = 0; ~i > ~paramIds.length && i < values.length; i++) {
					int bytes = (getDefinition(i, (byte) -20).valueType);
					// ~bytes < -1 holds only when bytes > 0; for example, a 3-byte type writes
					// values[i] in 3 bytes, and zero-width types write nothing.
					if (~bytes < -1)
						data.writeLongBytes(values[i], bytes, -8);
				}
			}
		} catch (RuntimeException runtimeexception) {
			// Rethrows the error wrapped with a summary of the arguments.
			throw ErrorWrapper.wrap
					  (runtimeexception,
					   ("rg.E(" + (values != null ? "{...}" : "null") + ',' + unused + ','
						+ (data != null ? "{...}" : "null") + ')'));
		}
	}

	static final void resetTiles(SceneTile[][][] tiles, byte seed) {
		// Every Renderable on non-null tiles, node chains included, is switched back on.
		if (seed >= 96) {
			for (int plane = 0; ~tiles.length < ~plane; plane++) {
				SceneTile[][] planeTiles = tiles[plane];
				for (int x = 0; ~planeTiles.length < ~x; x++) {
					for (int y = 0; ~planeTiles[x].length < ~y; y++) {
						SceneTile tile = planeTiles[x][y];
						if (tile != null) {
							if (tile.decor instanceof Renderable)
								((Renderable) tile.decor).setEnabled(true);
							if (tile.lowFloor instanceof Renderable)
								((Renderable) tile.lowFloor).setEnabled(true);
							if (tile.bridgeFloor instanceof Renderable)
								((Renderable) tile.bridgeFloor).setEnabled(true);
							if (tile.floor instanceof Renderable)
								((Renderable) tile.floor).setEnabled(true);
							if (tile.secondaryFloor instanceof Renderable)
								((Renderable) tile.secondaryFloor).setEnabled(true);
							for (RecyclableNode node = tile.locations; node != null; node = node.next) {
								SceneEntity effect = node.target;
								if (effect instanceof Renderable)
									((Renderable) effect).setEnabled(true);
							}
						}
					}
				}
			}
			resetCalls++;
		}
	}

	final String toDisplayString(int flag) {
		toStringCalls++;
		StringBuffer buffer = new StringBuffer(80);
		if (parts == null)
			return "";
		if (flag != -1)
			paramIds = null;
		buffer.append(parts[0]);
		// For parts {"a","b","c"} this gives "a...b...c".
		for (int i = 1; ~parts.length < ~i; i++) {
			buffer.append("...");
			buffer.append(parts[i]);
		}
		return buffer.toString();
	}

	static final void ensureBuffer(byte seed, int size) {
		if (seed == -88) {
			ensureCalls++;
			// ~length > ~size means length < size, so the buffer is replaced by one of exactly
			// size ints, its old contents are dropped, and it never shrinks.
			if (DefaultPlaneY.values == null || ~DefaultPlaneY.values.length > ~size)
				DefaultPlaneY.values = new int[size];
		}
	}

	public ConfigDefinition() {
		interactive = true;
	}

	final int getValue(int i, int extra, int param) {
		valueCalls++;
		do {
			if (null == paramIds || ~extra > -1 || ~extra <= ~paramIds.length)
				break;
			// The nested call passes extra -120, which fails the range check, so it returns -1 at
			// once without recursing further.
			if (param > -119)
				getValue(72, -120, 60);
			// A missing value array or an out-of-range index gives -1.
			if (paramValues[extra] == null || i < 0 || (paramValues[extra].length <= i))
				break;
			return paramValues[extra][i];
		} while (false);
		return -1;
	}

	final ArgumentType getDefinition(int index, byte seed) {
		getDefCalls++;
		// Returns null for an out-of-range index or when no parameters were decoded.
		if (null == paramIds || index < 0 || index >= paramIds.length)
			return null;
		int unused = 41 % ((-68 - seed) / 38);
		return ParamRegistry.lookup(paramIds[index], -120);
	}
}
