/**
 * Keeps a 0/1 option tied to the owner's profile, next to static loaders for cached models and for
 * script definitions. resolveState gives 2 when value 0 is asked for while ground blending, sky
 * detail or water detail is already set. Several methods set cache2 to null when their guard
 * differs from the expected value.
 */
final class ProfileToggleOption extends StateHandler {
	static int isReadyCallCount;
	static int setStateCallCount;
	static int updateStateCallCount;
	static Cache2 cache2 = new Cache2(88, -1);
	static int loadModelCallCount;
	static int evaluateModeCallCount;
	static int getStateCallCount;
	static int decodeDefinitionCallCount;
	static int fallbackStateCallCount;

	@Override
	final void reset(int guard) {
		++updateStateCallCount;
		if (owner.getProfile(false) == MovementHelper.record) {
			if (owner.isLimited(41)) {
				state = 0;
			}
		} else {
			state = 1;
		}

		int ignored = -85 % ((guard - -58) / 48);
		// ~state != -1 means state != 0, so only values outside 0..1 take computeDefault, which
		// returns 1.
		if (~state != -1 && state != 1) {
			state = this.computeDefault(-35);
		}

	}

	@Override
	final void setState(int value, byte guard) {
		if (guard > -7) {
			cache2 = null;
		}

		state = value;
		++setStateCallCount;
	}

	final boolean isReady(byte guard) {
		++isReadyCallCount;
		if (guard != 8) {
			cache2 = null;
		}

		if (owner.isLimited(85)) {
			return false;
		} else {
			return owner.getProfile(false) == MovementHelper.record;
		}
	}

	public static void clearDefaultSetting(int guard) {
		if (guard >= 38) {
			cache2 = null;
		}

	}

	ProfileToggleOption(StateOwner options) {
		super(options);
	}

	@Override
	final int resolveState(int value, byte guard) {
		if (guard != 69) {
			return -12;
		} else {
			++evaluateModeCallCount;
			if (owner.isLimited(35 + guard)) {
				return 3;
			} else if (owner.getProfile(false) == MovementHelper.record) {
				if (value == 0) {
					// These tests read as groundBlending == 1, skyDetail == 1 and waterDetail > 0.
					// Value 0 with water detail 2 returns 2, while any non-zero value returns 1.
					if (~owner.groundBlending.getState(43) == -2) {
						return 2;
					}

					if (owner.skyDetail.getState(43) == 1) {
						return 2;
					}

					if (~owner.waterDetail.getState(43) < -1) {
						return 2;
					}
				}

				return 1;
			} else {
				return 3;
			}
		}
	}

	static final ModelRenderer loadModel(int modelId, RenderContext toolkit, int yaw, byte guard, int ambient, int offsetY, int pitch) {
		++loadModelCallCount;
		if (guard >= -77) {
			cache2 = null;
		}

		long key = (long)modelId;
		ModelRenderer model = (ModelRenderer)ModelCaches.models.get((byte) 117, key);
		int flags = 2055;
		if (model == null) {
			ModelData data = ModelLoader.load(modelId, ArchiveRegistry.archive7, 0, true);
			// A failed load returns null and caches nothing, so the next call tries the load
			// again.
			if (data == null) {
				return null;
			}

			// Older model data is upgraded before it is handed to the toolkit.
			if (~data.version > -14) {
				data.upgrade(2, -112);
			}

			model = toolkit.createModelRenderer(data, flags, DisplayState.lightingLevel, 64, 768);
			ModelCaches.models.put(key, 16337, model);
		}

		// The calls below act on what duplicate returns, not on the reference held in the cache,
		// and each is skipped when its argument is zero.
		model = model.duplicate((byte)2, flags, true);
		if (ambient != 0) {
			model.a(ambient);
		}

		if (yaw != 0) {
			model.FA(yaw);
		}

		if (~pitch != -1) {
			model.VA(pitch);
		}

		if (~offsetY != -1) {
			model.H(0, offsetY, 0);
		}

		return model;
	}

	final int getState(int guard) {
		if (guard != 43) {
			return -55;
		} else {
			++getStateCallCount;
			return state;
		}
	}

	static final Script decodeDefinition(int guard, byte[] data) {
		++decodeDefinitionCallCount;
		Script script = new Script();
		Streams stream = new Streams(data);
		// The last two bytes hold the length of the switch-table block that precedes them.
		stream.position = stream.data.length + -2;
		int tableBlockLength = stream.readUShort((byte) 86);
		// For example, 100 bytes with a one-byte table block (count 0) put codeEnd at 81: header
		// 81-96, count 97, length 98-99.
		int codeEnd = -16 + (-2 + stream.data.length - tableBlockLength);
		stream.position = codeEnd;
		int instructionCount = stream.readInt(-16516);
		script.intLocalCount = stream.readUShort((byte) 76);
		script.stringLocalCount = stream.readUShort((byte) 90);
		script.longLocalCount = stream.readUShort((byte) 40);
		script.intArgCount = stream.readUShort((byte) 127);
		script.stringArgCount = stream.readUShort((byte) 77);
		script.longArgCount = stream.readUShort((byte) 108);
		int tableCount = stream.readUByte((byte) 64);
		int index;
		int value;
		int key;
		int target;
		if (~tableCount < -1) {
			script.switchTables = new TrigTable[tableCount];

			for (index = 0; index < tableCount; ++index) {
				value = stream.readUShort((byte) 53);
				TrigTable table = new TrigTable(TextureSizes.roundUp(guard + 23693, value));
				script.switchTables[index] = table;

				// Each key and target pair is stored as an IntNode under its int key.
				while (value-- > 0) {
					key = stream.readInt(-16516);
					target = stream.readInt(-16516);
					table.put(4070, key, new IntNode(target));
				}
			}
		}

		stream.position = 0;
		// guard ^ guard is always 0. The code area runs from after the name up to codeEnd.
		script.name = stream.readStringOrNull(guard ^ guard);
		// The header count sizes every operand array, so the code area must not hold more
		// instructions than the header states.
		script.opcodes = new int[instructionCount];
		index = 0;

		while (~codeEnd < ~stream.position) {
			value = stream.readUShort((byte) 101);
			// Opcode 3 carries an interned string and opcode 54 a long. Each operand array is made
			// on first need and stays null if no instruction uses it.
			if (~value == -4) {
				if (script.stringOperands == null) {
					script.stringOperands = new String[instructionCount];
				}

				script.stringOperands[index] = stream.readCString(-79).intern();
			} else if (value == 54) {
				if (script.longOperands == null) {
					script.longOperands = new long[instructionCount];
				}

				script.longOperands[index] = stream.readLongSigned(ToolkitSupport.mix(guard, 21814));
			} else {
				if (script.intOperands == null) {
					script.intOperands = new int[instructionCount];
				}

				// The ~ tests exclude 38 and 39, so opcodes 21, 38, 39 and any of 150 or above
				// read one unsigned byte, and all others read a full int.
				if (value < 150 && value != 21 && ~value != -39 && ~value != -40) {
					script.intOperands[index] = stream.readInt(ToolkitSupport.mix(guard, -16535));
				} else {
					script.intOperands[index] = stream.readUByte((byte) 64);
				}
			}

			script.opcodes[index++] = value;
		}

		return script;
	}

	@Override
	final int computeDefault(int guard) {
		// Always returns 1, and a guard of -14 or above also clears cache2.
		++fallbackStateCallCount;
		if (guard >= -14) {
			cache2 = null;
		}

		return 1;
	}

	ProfileToggleOption(int value, StateOwner options) {
		super(value, options);
	}
}
