/**
 * Sums per-octave noise values into one byte per sample using 4096-scaled fixed point. The
 * constructor fills powers with decay^k. For each row, prepareRow resets the position and the sum,
 * and setPixel adds value times powers[index] shifted right by 12, since Java keeps only the low
 * five bits of a shift count. finishRow then takes the absolute sum, caps it at 4095 and passes it
 * to writeSample at the next index. enqueueEntity separately routes scene entities to slot layouts
 * or draws them.
 */
class AccumulatingTimerState extends TimerState {
	static int finishCount;
	static int prepareCount;
	static int setPixelCount;
	static int writeCount;
	static int createCount;
	static int validCount;
	static int spareCounter;

	void writeSample(boolean flush, int index, byte value) // sample
	{
		if (flush)
			AccumulatingTimerState.enqueueEntity(null, true, false);
		this.samples[index] = (byte) (127 + Cache.bitAnd(value >> 718295393, 127));
		writeCount++;
	}

	public static void releaseSampleTables(int guard) // free
	{
		sharedTable = null;
		if (guard == 127)
			AccumulatingTimerState.scratchTable = null;
	}

	static final boolean isValidState(int stateA, int stateB) {
		validCount++;
		if (stateA > -99)
			return true;
		// This is reached only when stateA is -99 or lower; ~stateB == -4 holds exactly when
		// stateB is 3, so only 3 and 4 are accepted here.
		if (~stateB == -4 || stateB == 4)
			return true;
		return false;
	}

	static final ScaledGlTexture createSprite(int width, GlRenderContext context, int guard, int internalFormat, int format, int height) {
		AccumulatingTimerState.createCount++;
		if (guard >= 51) {
			// Without non-power-of-two support, a size such as 300x256 fails this check; with bias
			// support the 34037 variant is built, otherwise both sides are rounded by
			// TextureSizes.roundUp.
			if (!context.npotSupported && (!BitTest.isPowerOfTwo(0, width) || !BitTest.isPowerOfTwo(0, height))) {
				if (context.biasSupported)
					return new ScaledGlTexture(context, 34037, internalFormat, format, width, height, true);
				else
					return new ScaledGlTexture(context, internalFormat, format, width, height, TextureSizes.roundUp(23714, width), TextureSizes.roundUp(23714, height), true);
			} else
				return new ScaledGlTexture(context, 3553, internalFormat, format, width, height, true);
		} else
			return null;
	}

	static final void enqueueEntity(SceneEntity entity, boolean direct, boolean enqueuedFlag) {
		entity.enqueued = enqueuedFlag;
		if (BlockMap.threadedRendering) {
			if (direct)
				SlotLayout.layouts[SlotLayout.layouts.length - 1].insert(entity, -97);
			else {
				// Buckets the entity by its spread, where delta is its computed extent times
				// segmentSizes[2] over scale. If position ± delta stays in one segment, the entity
				// goes to that segment's layout; if it spans two adjacent segments, to the layout
				// offset by ActionState.nextId; otherwise to the last layout.
				int segment = LoadState2.findSegmentIndex(entity.position);
				int delta = SegmentTable.segmentSizes[2] * entity
						.computeDelta(false) / entity.scale;
				int lowSegment = LoadState2.findSegmentIndex(entity.position - delta);
				int highSegment = LoadState2.findSegmentIndex(entity.position + delta);
				if (lowSegment == highSegment)
					SlotLayout.layouts[segment].insert(entity, -110);
				else if (highSegment - lowSegment == 1)
					SlotLayout.layouts[ActionState.nextId + lowSegment].insert(entity, -108);
				else
					SlotLayout.layouts[SlotLayout.layouts.length - 1].insert(entity, -114);
			}
		} else
			SpriteEntity.drawEntity(entity, EntityTimerState.templates);
	}

	private int sampleIndex;

	private int accumulator;

	private int[] powers = new int[octaveCount];

	private byte[] samples;

	static int unusedCounter;

	@Override
	final void setPixel(int index, int value, byte unused) {
		this.accumulator += value * this.powers[index] >> 1716857548;
		setPixelCount++;
		int check = 15 / ((32 - unused) / 46);
	}

	AccumulatingTimerState(int octaves, int frequency, int amplitude, int tileX, int tileY, float decay) {
		super(octaves, frequency, amplitude, tileX, tileY);
		// ~k > ~octaveCount is k < octaveCount; with decay 0.45 the weights are 4096, 1843, 829
		// and so on, each narrowed through short.
		for (int k = 0; ~k > ~octaveCount; k++)
			this.powers[k] = (short) (int) (4096.0 * Math.pow(decay, k));
	}

	@Override
	final void finishRow(byte seed) {
		int check = -79 / ((59 - seed) / 42);
		finishCount++;
		this.accumulator = Math.abs(this.accumulator);
		if (this.accumulator >= 4096)
			this.accumulator = 4095;
		// The shift count masks to 4, so the capped sum 0..4095 becomes 0..255, for example 4095
		// gives 255.
		this.writeSample(false, this.sampleIndex++, (byte) (this.accumulator >> -592582364));
		this.accumulator = 0;
	}

	@Override
	final void prepareRow(int row) {
		this.sampleIndex = 0;
		this.accumulator = 0;
		int check = -115 / ((58 - row) / 58);
		prepareCount++;
	}

	static int[] sharedTable;

	static int[] scratchTable;
}
