/**
 * Reads a record header from a Streams reader: a flag byte, a type code and four int codes, with
 * accessors for parts of the flag byte. Static helpers sit beside it. One tells a long series of
 * shared definition, node and pool stores to expire or refresh entries. Another hashes a byte
 * range into a 64-byte digest. The flag accessors count their calls and return a fixed sentinel
 * when their guard argument is off.
 */
final class RecordHeader {
	static int resetAllCount;
	/** The x of the point HostDependentStateHandler.setPositionScaled last set, in fine units (FloatPositionY.floatY is its height). */
	static int floatX;
	static int digestCount;
	/**
	 * When p is 0, returns 1 or 0 for bit 3 (value 8) of flags; any other p returns -37 without
	 * counting.
	 */
	final int isBit3Set(int p) {
		if (p != 0) {
			return -37;
		} else {
			++flagTestCount;
			return (8 & this.flags) != 0 ? 1 : 0;
		}
	}
	static float unusedFloat = 0.0F;
	int offsetCode;
	private byte flags;
	static int[] bitTable;
	int widthCode;
	int heightCode;
	static int flagReadCount;
	int typeCode;
	static int flagTestCount;
	static int defaultIndex = -1;
	int depthCode;

	static {
		bitTable = new int[32];
	}

	/**
	 * When enabled, returns the low three bits of flags (0 to 7); otherwise returns 67 without
	 * counting.
	 */
	final int getLowBits(boolean enabled) {
		if (!enabled) {
			return 67;
		} else {
			++flagReadCount;
			return 7 & this.flags;
		}
	}
	public static void clearBitTable(int check) {
		bitTable = null;
		// Every check except -4347 also runs resetAllCaches(-40). Because -40 is at least -41,
		// that call sets defaultIndex to -67.
		if (check != -4347) {
			resetAllCaches(-40);
		}

	}
	static final void resetAllCaches(int check) {
		++resetAllCount;
		TextureCube.overlayLoader.expire(5, false);
		ModelDefinitions.definitions.refreshCaches(73, 5);
		SpeedHolder.speed.refreshCaches(false, 5);
		DefinitionStore.locDefinitions.refreshCaches(5, 64);
		LoaderRegistry.textureSums.refreshCaches(-11153, 5);
		DefinitionStore.itemDefinitionLoader.refreshCaches(-102, 5);
		AngleMath.animationLoader.removeEntry(-56, 5);
		if (check >= -41) {
			defaultIndex = -67;
		}

		DefinitionStores.modelStore.flushCaches(5, -83);
		GameContextHolder.gameContext.refreshCaches(26735, 5);
		SpellCheckerHolder.spellChecker.refreshCaches(16, 5);
		TaskSlot.currentTask.refreshCaches(5, -116);
		DefinitionCacheHolder.definitionCache.removeEntry((byte) 109, 5);
		DefinitionSetHolder.definitionSet.refreshCaches(1850939296, 5);
		RenderLayer.cacheManager.removeEntry(5, 34);
		MapFunctions.definitions.refreshCaches(5, -22933);
		DisplayListCache.cache.evict(-12837, 5);
		StateHolderRegistry.stateHolder.refreshCaches(5, 24814);
		DefinitionLoaderHolder.definitionLoader.evictEntry(5, -1);
		CollisionMap.sharedMap.refreshCaches(5, (byte) 121);
		TileCheckerHolder.tileChecker.refreshCaches(5, -1);
		OverlayDefinition.objectCacheLoader.removeFromCache(5, 256);
		DirtyFlagsHolder.dirtyFlags.refreshCaches((byte) -116, 5);
		CacheSweeper.refreshCaches(5, (byte) -95);
		PoolTrimmer.trimPools(50, false);
		MapArea.clearPending(12800, 50);
		SweepNode.refreshCaches(37, 5);
		CachedDefinition.refreshCaches(5, -7266);
		ShapeEntry.shapeCache.expireNodes(false, 5);
		FrameNode.frameCache.expireNodes(false, 5);
		MeshEntry.meshCache.expireNodes(false, 5);
		SkinNode.skinCache.expireNodes(false, 5);
		ScriptExecutor.scriptCache.expireNodes(false, 5);
	}
	/**
	 * A positive offset copies length bytes starting there. An offset of 0 or less hashes input as
	 * given, so the data must then begin at index 0.
	 */
	static final byte[] computeDigest(byte[] input, boolean isLast, int length, int offset) {
		++digestCount;
		byte[] data;
		if (offset > 0) {
			data = new byte[length];

			for (int index = 0; index < length; ++index) {
				data[index] = input[index + offset];
			}
		} else {
			data = input;
		}

		HashDigest digest = new HashDigest();
		digest.reset((byte) 103);
		// The length handed to update is in bits, so 16 bytes give 128.
		digest.update(isLast, 8 * length, data);
		byte[] hash = new byte[64];
		digest.finish(false, 0, hash);
		return hash;
	}
	public RecordHeader() {
	}
	RecordHeader(Streams stream) {
		// Fields are read in stream order: flag byte, type code, then the offset, width, depth and
		// height codes. Changing this order gives each field different bytes.
		this.flags = stream.readSignedByte(true);
		this.typeCode = stream.readUShort((byte) 118);
		this.offsetCode = stream.readInt(-16516);
		this.widthCode = stream.readInt(-16516);
		this.depthCode = stream.readInt(-16516);
		this.heightCode = stream.readInt(-16516);
	}
}
