/**
 * Shared static state for subclasses: a Cache2 created at class load, call counters, a set-bit
 * counter, and a reset routine that copies its arguments into static fields of other classes,
 * counts the reset and clears the active context.
 */
abstract class GlobalState extends Resource {
	static Cache2 cache = new Cache2(89, 15);
	static int unusedCount;
	static int bitCalls;
	static int resetCount;

	public GlobalState() {
	}

	public static void clearSharedBuffer(boolean bool) {
		cache = null;
		if(bool == false)
			cache = null;
	}

	// Counts the set bits of value.
	static final int bitCount(int seed, int value) {
		// Throws ArithmeticException unless the divisor is nonzero, that is unless seed is at most
		// -21 or at least 73.
		int ignored = -77 / ((26 - seed) / 47);
		bitCalls++;
		// Java keeps only the low five bits of an int shift distance, so these shifts are 1, 2, 4,
		// 8 and 16. For 11 (binary 1011) the pair sums give 6, the nibble sum gives 3, and the
		// result is 3.
		value = ((0xaaaaaaab & value) >>> -1093743199) + (value & 0x55555555);
		value = (value & 0x33333333) + ((value & 0xcccccccc) >>> 1245023042);
		// Subtraction binds tighter than the mask, so each byte's high nibble is added to its low
		// nibble before masking.
		value = value - - (value >>> 835242532) & 0xf0f0f0f;
		value += value >>> 1876495528;
		value += value >>> 186138160;
		return value & 0xff;
	}

	static final void resetGlobalState(boolean flag, int mode, int index, FileSystem fileSystem, int baseRowsX, int baseRowsY, int budget) {
		RenderableVariant.lastMode = baseRowsX;
		SceneOpcodes.fileSystem = fileSystem;
		LoaderBudget.budget = budget;
		LoaderFlags.enabled = flag;
		DefaultPlaneY.rowsY = baseRowsY;
		resetCount++;
		StateValueHolder.stateValue = index;
		ModelCacheEntry.pendingMode = mode;
		ContextHolder.activeContext = null;
	}
}
