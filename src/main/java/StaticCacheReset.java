/**
 * Holds parallel per-slot arrays of capacity 50, with static helpers that drop them, clear a
 * shared cache under its lock and test a flag bit.
 */
final class StaticCacheReset {
	static int slotCapacity = 50;
	static int[] slotTypes;
	static String[] slotNames;
	static int[] slotCounts;
	static int[] slotIds;
	static int[] slotValues;
	static int[] slotParams;
	static int nextSlot;
	static int[] slotExtras;
	static int imageClearCount;
	static int flagCheckCount;
	static int arrayClearCount;

	static {
		slotNames = new String[slotCapacity];
		slotIds = new int[slotCapacity];
		slotTypes = new int[slotCapacity];
		slotValues = new int[slotCapacity];
		slotCounts = new int[slotCapacity];
		nextSlot = 0;
		slotExtras = new int[slotCapacity];
		slotParams = new int[slotCapacity];
	}

	public static void clearArrays(byte mode) {
		slotTypes = null;
		slotNames = null;
		slotCounts = null;
		slotIds = null;
		slotValues = null;
		// Params and extras are dropped only for mode 120.
		if (mode == 120) {
			slotParams = null;
			slotExtras = null;
		}

	}

	static final void flushCache(byte level) {
		if (level < 11) {
			// Levels below 11 also drop slotIds before the shared cache is cleared.
			slotIds = null;
		}

		synchronized (SharedCacheNode.sharedCache) {
			SharedCacheNode.sharedCache.clear(-11294);
		}

		arrayClearCount++;
	}

	static final boolean hasFlag(int flags, int resetCode, int unused) {
		if (resetCode != -1) {
			slotExtras = null;
		}

		flagCheckCount++;
		// Tests bit 15, so flags 0x8000 give true and 0x7FFF give false.
		return (0x8000 & flags) != 0;
	}

	static final void clearImages(int check) {
		ImageHolderNode.cachedImage = null;
		LabelDefinition.cachedFont = null;
		imageClearCount++;
		if (check != 2647) {
			clearImages(-46);
		}
	}
}
