import java.security.SecureRandom;

final class MenuBuilder {
	/** An option OccluderNode.writeAllConfigs writes out. */
	static StateHandler configEntry;
	/** As a texture definition: made at 64x64 rather than at the toolkit's texture size. */
	boolean smallSize;
	/** As a texture definition: made as float pixels where the toolkit takes them. */
	boolean floatFormat;
	byte hasAlpha;
	byte blendMode;
	/** As a texture definition: whether the texture repeats along x and along y. */
	boolean wrapX;
	boolean wrapY;
	/** As a texture definition: while set, the texture's colour (iconId) is not to be used yet. */
	boolean isPending;
	/** As a texture definition: the colour the texture shows as from afar, such as on the map. */
	int iconId;
	byte byteA;
	boolean flagA;
	short shortA;
	byte byteB;
	static int createSeedsCallCount;
	byte byteC;
	boolean flagB;
	boolean flagC;
	int intValueA;
	byte byteD;
	static FileSystem fileSystem;
	boolean flagD;
	static int pendingIndex = -1;
	byte byteE;
	static int charIndexCallCount;
	byte byteF;
	boolean flagE;
	int intValueB;
	boolean flagF;
	static int[] intArray = new int[8];
	boolean flagG;
	boolean flagH;
	byte byteG;
	static FileCacheIndex fileCacheIndex;
	int intValueC;
	static int buildMenuCallCount;
	private static final SecureRandom seedRandom = new SecureRandom();

	/**
	 * Adds options in a fixed order: the target option, levels 9 to 5, the extra text option,
	 * levels 4 to 0, then the extra option. Menu position follows this order.
	 */
	static final void buildWidgetMenu(ObjectDefinition definition, int menuIndex, int menuSlot, boolean resetPending) {
		buildMenuCallCount++;
		if (PlainLoadingBar.active) {
			ByteBufferHolder holder;
			// A spare counter of -1 means there is no holder to compare against.
			if (SelectionValue.spareCounter == ~0)
				holder = null;
			else
				holder = (ParamDefinitions.loader.getDefinition(SelectionValue.spareCounter, 0));
			if (client.getWidgetSettings(definition).hasAnyFlag((byte) -36)) {
				if ((ResourceCache3.pendingCount & 0x20) != 0) {
					// The target option is dropped only when a holder exists and its param value
					// equals the definition's.
					if (holder == null || (definition.getParamInt(true, holder.defaultInt, SelectionValue.spareCounter)
							!= holder.defaultInt)) {
						MenuStats.targetOptionCount++;
						MenuList.addOption(definition.itemId, true, ChatConstants.useText, 0L, 57,
								definition.definitionId, new StringBuilder(String.valueOf(FileLoader.selectedName))
										.append(" -> ").append(definition.name).toString(),
								(definition.definitionId | definition.parentId << 313994720), false,
								definition.parentId, -1, AreaBounds.unusedCounterA, false);
					}
				}
			}
		}
		// Each option passes level + 1, so levels 9 down to 5 go in as 10 down to 6.
		for (int level = 9; level >= 5; level--) {
			String string = SlotType.getOptionName(-114, level, definition);
			if (string != null) {
				MenuList.addOption(definition.itemId, true, string, level + 1, 1002, definition.definitionId,
						definition.name, (definition.definitionId | definition.parentId << -108484832), false,
						definition.parentId, -1, ClippedRenderer.getOptionCursor(level, (byte) -116, definition), false);
				LuminanceFormats.optionCount++;
			}
		}
		String string = WidgetText.getOptionText(-18920, definition);
		if (string != null) {
			ExtraOptionStats.count++;
			MenuList.addOption(definition.itemId, true, string, 0L, 17, definition.definitionId, definition.name,
					(definition.definitionId | definition.parentId << 2114878464), false, definition.parentId, -1,
					definition.transformAltId, false);
		}
		if (!resetPending)
			pendingIndex = -114;
		// Runs for level 4 down to 0, while level is non-negative.
		for (int level = 4; (~level) <= -1; level--) {
			String text = SlotType.getOptionName(-125, level, definition);
			if (text != null) {
				MenuList.addOption(definition.itemId, true, text, 1 + level, 19, definition.definitionId,
						definition.name, (definition.definitionId | definition.parentId << -616784896), false,
						definition.parentId, -1, ClippedRenderer.getOptionCursor(level, (byte) -116, definition), false);
				LuminanceFormats.optionCount++;
			}
		}
		if (client.getWidgetSettings(definition).hasLowBitSet(1)) {
			// Uses shared text when the definition has no extra text of its own.
			if (definition.description != null)
				MenuList.addOption(definition.itemId, true, definition.description, 0L, 16, definition.definitionId, "",
						(definition.definitionId | definition.parentId << -1610673632), false, definition.parentId, -1,
						-1, false);
			else
				MenuList.addOption(definition.itemId, true,
						(Script.extraOptionText.getText(DeveloperConsole.lastSetValue,
								(byte) 54)),
						0L, 16, definition.definitionId, "",
						definition.parentId << 524711360 | definition.definitionId, false, definition.parentId, -1,
						-1, false);
			ModelCacheG.extraOptionCount++;
		}
	}

	// Writes four session seeds plus random padding, RSA-encrypts the block and appends it to the outgoing packet.
	static final int[] sendSeedPacket(int key, OutgoingPacket outgoing) {
		createSeedsCallCount++;
		Streams packet = new Streams(518);
		int[] seeds = new int[4];
		for (int index = 0; index < 4; index++)
			seeds[index] = (int) (99999999.0 * seedRandom.nextDouble());
		packet.writeByte(10, 62);
		packet.writeInt(68, seeds[0]);
		packet.writeInt(key ^ 0xffffd309, seeds[1]);
		packet.writeInt(key ^ 0x2ced, seeds[2]);
		packet.writeInt(127, seeds[3]);
		// Plaintext before encryption is 1 + 4*4 + 10*4 + 2 = 59 bytes.
		for (int index = 0; index < 10; index++)
			packet.writeInt(-79, (int) (Math.random() * 99999999.0));
		packet.writeShort((int) (99999999.0 * Math.random()), -32466);
		packet.writeRsaEncrypted(LoginKeys.rsaExponent, (byte) 79, LoginKeys.rsaModulus);
		outgoing.buffer.writeBytes(packet.data, packet.position, 0, true);
		if (key != -11416)
			fileSystem = null;
		return seeds;
	}

	static final int charToIndex(int seed, int extra, char c) {
		charIndexCallCount++;
		// Java uses only the low five bits of the shift count, so this shifts by 4. 'a' (97) gives
		// 1552 and 'A' gives 1553.
		int index = c << -584942012;
		// Throws ArithmeticException when seed is in -88..-14.
		int check = 55 / ((seed - -51) / 38);
		if (Character.isUpperCase(c) || Character.isTitleCase(c)) {
			int lower = Character.toLowerCase(c);
			index = 1 + (lower << -1985836156);
		}
		return index;
	}

	public static void clearCaches(byte code) {
		intArray = null;
		fileSystem = null;
		// For code in -36..60 this throws after intArray and fileSystem are cleared, so
		// fileCacheIndex stays set.
		int ignored = (-48 % ((code - 12) / 49));
		fileCacheIndex = null;
	}

	/**
	 * Makes the right-click menu anew: its entries go and only Cancel stays (opcode 1004, which no
	 * adder gives; it does nothing), as each tick starts the menu before its entries are added
	 * (MenuInput) and as a walk packet leaves it (InterfaceLoader.loadInterface), once the flag's
	 * tile is recorded. Callers pass -128.
	 */
	static final void rebuild(int guard) {
		MenuList.entries.clear(20134);
		ViewOffset.offset = 0;
		MenuList.addOption(-1, true, Script.cancelText.getText(DeveloperConsole.lastSetValue, (byte) 0), 0L, 1004, 0, "", 0L, false, 0, -1, -1, false);
	}

	public MenuBuilder() {
	}
}
