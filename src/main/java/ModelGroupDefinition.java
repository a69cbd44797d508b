/**
 * Holds a model definition read from an opcode stream and builds ModelData from it. decode fills
 * the record ids, two lists of paired shorts and five extra ids. getBodyModel and getHeadModel
 * then load those records from the shared record store under its lock, upgrade parts with a
 * version below 13, merge the parts and apply the pairs. The ready checks ask the store whether
 * the same files are available. decode must run before the build methods, which read the arrays it
 * fills.
 */
final class ModelGroupDefinition {
	static int decodeCount;
	private short[] slotExtras;
	static int simpleBuildCount;
	static int[] scratchA;
	GameContext gameContext;
	static int[] opcodeBuffer;
	static int opcodeReadCount;
	static int readyCheckCount;
	/**
	 * Records merged into the body model; null until opcode 2 is decoded.
	 */
	private int[] recordIds;
	private short[] slotValues;
	private short[] slotIds;
	static float scale;
	static int updateCount;
	static int loadedCheckCount;
	static int applyCount;
	/**
	 * Five record ids for the head model; -1 marks an empty slot.
	 */
	private int[] extraIds;
	static int buildCount;
	static int lookupCount;
	private short[] slotKeys;

	static {
		opcodeBuffer = new int[500];
		scratchA = new int[1000];
	}

	final ModelData getBodyModel(byte mode) {
		buildCount++;
		if (recordIds == null) {
			return null;
		}
		ModelData[] parts = new ModelData[recordIds.length];
		synchronized (gameContext.recordStore) {
			// ~a < ~b is the same as a > b, so this loops over every record id.
			for (int i = 0; ~recordIds.length < ~i; i++) {
				parts[i] = ModelLoader.load(recordIds[i], gameContext.recordStore, 0, true);
			}
		}
		for (int i = 0; ~recordIds.length < ~i; i++) {
			// ~version > -14 means version < 13; only such parts are upgraded.
			if (~parts[i].version > -14) {
				parts[i].upgrade(2, mode ^ 0x7c);
			}
		}
		if (mode != -20) {
			applyPlacements((byte) 64, null);
		}
		ModelData model;
		// A single part is used as is; several parts are merged into a new ModelData.
		if (parts.length != 1) {
			model = new ModelData(parts, parts.length);
		} else {
			model = parts[0];
		}
		if (model == null) {
			return null;
		}
		// Each slotKeys entry is applied together with the slotValues entry at the same index, as
		// opcode 40 stored them.
		if (slotKeys != null) {
			for (int i = 0; i < slotKeys.length; i++) {
				model.setSlot(slotValues[i], -7, slotKeys[i]);
			}
		}
		if (slotIds != null) {
			for (int i = 0; ~slotIds.length < ~i; i++) {
				model.setPlacement(mode + 136, slotIds[i], slotExtras[i]);
			}
			return model;
		}
		return model;
	}

	final ModelData getHeadModel(int slot) {
		simpleBuildCount++;
		ModelData[] parts = new ModelData[5];
		int partIndex = 0;
		synchronized (gameContext.recordStore) {
			// ~i > -6 means i < 5. Ids equal to -1 are skipped and the loaded parts are packed at
			// the front, with partIndex counting them, so the later loop skips the null tail.
			for (int i = slot; ~i > -6; i++) {
				if (~extraIds[i] != 0) {
					parts[partIndex++] = ModelLoader.load(extraIds[i], gameContext.recordStore, 0, true);
				}
			}
		}
		for (int i = 0; ~i > -6; i++) {
			if (parts[i] != null && ~parts[i].version > -14) {
				parts[i].upgrade(2, slot ^ 0xffffff80);
			}
		}
		ModelData model = new ModelData(parts, partIndex);
		if (slotKeys != null) {
			for (int i = 0; ~i > ~slotKeys.length; i++) {
				model.setSlot(slotValues[i], slot - 80, slotKeys[i]);
			}
		}
		if (slotIds != null) {
			for (int i = 0; i < slotIds.length; i++) {
				model.setPlacement(-62, slotIds[i], slotExtras[i]);
			}
			return model;
		}
		return model;
	}

	final void decode(byte flags, Streams stream) {
		do {
			// Opcode 0 ends the definition and every other opcode goes to decodeOpcode, so the
			// stream must end with a 0.
			int opcode = stream.readUByte((byte) 64);
			if (opcode == 0) {
				decodeCount++;
				if (flags != 54) {
					opcodeBuffer = null;
				}
				return;
			}
			decodeOpcode(stream, opcode, 0);
		} while (true);
	}

	final boolean isBodyModelReady(int key) {
		readyCheckCount++;
		// Only key 20605 runs the check; any other key returns true without touching the store.
		if (key != 20605) {
			return true;
		}
		if (recordIds == null) {
			return true;
		}
		// Every id is checked; a miss does not stop the loop early.
		boolean ready = true;
		synchronized (gameContext.recordStore) {
			for (int i = 0; recordIds.length > i; i++) {
				if (!gameContext.recordStore.isFileReady(recordIds[i], 0, 1)) {
					ready = false;
				}
			}
			return ready;
		}
	}

	private final void decodeOpcode(Streams stream, int opcode, int extra) {
		opcodeReadCount++;
		// Opcode 1 carries one byte, which is read and discarded so the following opcodes stay
		// aligned; opcode 3 carries none.
		if (opcode == 1) {
			stream.readUByte((byte) 64);
		} else if (~opcode == -3) {
			int count = stream.readUByte((byte) 64);
			recordIds = new int[count];
			for (int i = 0; i < count; i++) {
				recordIds[i] = stream.readUShort((byte) 4);
			}
		} else if (opcode != 3) {
			if (opcode == 40) {
				int count = stream.readUByte((byte) 64);
				slotValues = new short[count];
				slotKeys = new short[count];
				for (int i = 0; i < count; i++) {
					slotKeys[i] = (short) stream.readUShort((byte) 25);
					slotValues[i] = (short) stream.readUShort((byte) 90);
				}
			} else if (opcode == 41) {
				int count = stream.readUByte((byte) 64);
				slotExtras = new short[count];
				slotIds = new short[count];
				for (int i = 0; ~i > ~count; i++) {
					slotIds[i] = (short) stream.readUShort((byte) 69);
					slotExtras[i] = (short) stream.readUShort((byte) 26);
				}
			} else if (~opcode <= -61 && ~opcode > -71) {
				extraIds[-60 + opcode] = stream.readUShort((byte) 52);
			}
		}
		if (extra != 0) {
			slotIds = null;
		}
	}

	static final void applyPlacements(byte mode, PacketStream entities) {
		applyCount++;
		// Reads one update per loaded entity, in the order of IndexTable.activeIndices.
		for (int i = 0; i < RecordLoader.loadedCount; i++) {
			int index = IndexTable.activeIndices[i];
			Player entity = DoublyLinkedList.playersArray[index];
			int flags0 = entities.readUByte((byte) 64);
			if ((0x40 & flags0) != 0) {
				// Java uses only the low five bits of an int shift count, so these shifts are by 8
				// and 16. Flag bits 0x40 and 0x1000 each announce one more byte of flags. Example:
				// a first byte of 0x40 and a second of 0x10 give 0x1040, which reads a third byte.
				flags0 += entities.readUByte((byte) 64) << -374012216;
			}
			if (~(0x1000 & flags0) != -1) {
				flags0 += entities.readUByte((byte) 64) << 1287983408;
			}
			GlIndexBuffer.applyEntityUpdate(11725, entities, flags0, index, entity);
		}
		if (mode > -118) {
			clear(-3);
		}
	}

	final boolean isHeadModelReady(int threshold) {
		if (threshold < 24) {
			opcodeBuffer = null;
		}
		loadedCheckCount++;
		boolean loaded = true;
		synchronized (gameContext.recordStore) {
			for (int i = 0; ~i > -6; i++) {
				// An id of -1 is an empty slot and counts as loaded.
				if (extraIds[i] != -1 && !gameContext.recordStore.isFileReady(extraIds[i], 0, 1)) {
					loaded = false;
				}
			}
			return loaded;
		}
	}

	public ModelGroupDefinition() {
		extraIds = new int[] { -1, -1, -1, -1, -1 };
	}

	/**
	 * Drops both static buffers. Any value other than 1000 repeats the call once with 1000, so the
	 * recursion stops after one level.
	 */
	public static void clear(int i) {
		scratchA = null;
		opcodeBuffer = null;
		if (i != 1000) {
			clear(1000);
		}
	}
}
