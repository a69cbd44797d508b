/**
 * Uses the same doubled-sample noise writing as the lookup variant, and adds a shared 128x128
 * matrix table and a listener broadcast.
 */
final class MatrixTimerState extends AccumulatingTimerState {
	static int allocateCount;
	static int unusedCounter;

	static int[][] matrices = new int[128][128];

	static int notifyCount;

	public static void releaseMatrices(boolean flag) // free
	{
		if (!flag)
			MatrixTimerState.notifyListeners(-128);
		MatrixTimerState.matrices = null;
	}

	final byte[] allocateBuffer(int width, int mode, int height, int depth) {
		allocateCount++;
		// Allocates before checking the mode, so any mode other than 34037 still replaces the
		// buffer but returns null.
		this.samples = new byte[depth * (width * height * 2)];
		if (mode != 34037)
			return null;
		else {
			this.renderNoise(height, depth, true, width);
			return this.samples;
		}
	}

	public MatrixTimerState()
	{
		super(12, 5, 16, 2, 2, 0.45F);
	}

	static int writeCount;

	private byte[] samples;

	@Override
	final void writeSample(boolean flush, int index, byte value)
	{
		MatrixTimerState.writeCount++;
		int pos = 2 * index;
		// Shift binds tighter than &, so this is ((value >> 1) & 0x7f) + 127; for example, -2
		// gives 254 as unsigned.
		value = (byte) ((0x7f & value >> -915523647) + 127);
		this.samples[pos++] = value;
		this.samples[pos] = value;
		if (flush)
			MatrixTimerState.matrices = null;
	}

	static final void notifyListeners(int threshold) {
		// Only thresholds of -4 or below notify; releaseMatrices passes -128.
		if (threshold <= -4) {
			if (CameraRotation.loadingScreens != null) {
				FadeControl[] limitables = CameraRotation.loadingScreens;
				for (int index = 0; limitables.length > index; index++) {
					FadeControl listener = limitables[index];
					listener.setLimit(11133);
				}
			}
			MatrixTimerState.notifyCount++;
		}
	}
}
