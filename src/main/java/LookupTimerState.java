/**
 * A variant of the accumulating noise that stores each sample twice in its own buffer, which
 * allocateBuffer creates before renderNoise fills it. It also adds static helpers for a lookup
 * cache, entity refresh tasks and byte masking.
 */
final class LookupTimerState extends AccumulatingTimerState {
	static int writeCount;
	static int refreshCount;
	static int allocateCount;
	static int lookupCount;
	static Cache2 lookupCache = new Cache2(65, 7);

	public static void releaseLookupTable(int guard) {
		LookupTimerState.lookupCache = null;
		if (guard != -11690)
			LookupTimerState.lookupCache = null;
	}

	@Override
	final void writeSample(boolean flush, int index, byte value) {
		if (!flush) {
			writeCount++;
			// (value & 0xff) >> 1 is 0..127, so stored bytes span 127..254 as unsigned; a flush
			// call writes nothing.
			value = (byte) (127 + ((0xff & value) >> -1183903359));
			int pos = index * 2;
			this.samples[pos++] = value;
			this.samples[pos] = value;
		}
	}

	static final void refreshSpriteState(int unused, Player entity) {
		int check = -27 % ((24 - unused) / 33);
		refreshCount++;
		RefreshTask task = (RefreshTask) EntityTaskTable.entityMap.get(119, entity.index);
		if (task == null)
			TaskQueue.enqueue(0, entity.plane, null, 19515, entity.pathX[0], null, entity.pathY[0], entity);
		else
			task.refresh(false);
	}

	/**
	 * Masks to 0..255, so for example -1 gives 255; any guard other than 12 also drops the cache.
	 */
	static final int toUnsignedByte(int guard, int value) {
		lookupCount++;
		if (guard != 12)
			LookupTimerState.lookupCache = null;
		return value & 0xff;
	}

	private byte[] samples;

	final byte[] allocateBuffer(int width, int mode, int height, int depth) {
		if (mode != 34037)
			return null;
		else {
			allocateCount++;
			// Two bytes per sample, matching writeSample's 2 * index layout.
			this.samples = new byte[height * width * depth * 2];
			this.renderNoise(height, depth, true, width);
			return this.samples;
		}
	}

	public LookupTimerState() {
		super(12, 5, 16, 2, 2, 0.45F);
	}
}
