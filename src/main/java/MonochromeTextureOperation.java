import java.util.Random;

/**
 * Converts the colour output of child 0 to greyscale. The class also holds static helpers:
 * nextBoundedInt draws a value below a bound from a given Random, and hasFlagBit tests a flags
 * word.
 */
final class MonochromeTextureOperation extends TextureOperation {
	static int hasFlagBitCalls;
	static int scratchValue;
	static int getSixteenCalls;
	static int nextBoundedIntCalls;
	static int getPixelRowCalls;

	static final boolean hasFlagBit(int index, int flags, byte guard) {
		if (guard != -119)
			scratchValue = 107;
		hasFlagBitCalls++;
		// The result depends only on flags: it is true when bit 7 or bit 8 (mask 0x180) is set,
		// whatever index is.
		if ((flags & 0x180) == 0)
			return false;
		return true;
	}

	public MonochromeTextureOperation() {
		super(1, true);
	}

	@Override
	final int[] getMonochromeOutput(boolean valid, int row) {
		getPixelRowCalls++;
		if (!valid)
			nextBoundedInt(5, false, null);
		int[] out = monoRowCache.getRow(0, row);
		if (monoRowCache.dirty) {
			int[][] channels = getChildRows(0, row, 29179);
			int[] red = channels[0];
			int[] green = channels[1];
			int[] blue = channels[2];
			for (int i = 0; AsyncRequestWorker.pendingState > i; i++) {
				// A plain average of the three channels, so 4096, 2048 and 0 give 2048.
				out[i] = (blue[i] + green[i] + red[i]) / 3;
			}
		}
		return out;
	}

	static final int getSixteen(int guard) {
		if (guard != 16)
			scratchValue = 110;
		getSixteenCalls++;
		return 16;
	}

	static final int nextBoundedInt(int bound, boolean flag, Random random) {
		if (flag)
			scratchValue = -56;
		nextBoundedIntCalls++;
		// A bound of zero or less throws.
		if (~bound >= -1)
			throw new IllegalArgumentException();
		if (BitTest.isPowerOfTwo(0, bound))
			return (int) ((long) bound * (0xffffffffL & (long) random.nextInt()) >> -811428960);
		// For a bound of 10, 2^32 % 10 is 6, so threshold wraps to 2^31 - 6. The six highest ints
		// are rejected, which leaves a count of values that divides evenly by 10.
		int threshold = -(int) ((long) 0x100000000L % (long) bound) + Integer.MIN_VALUE;
		int value;
		// Rejects the values that would bias the modulo.
		do {
			value = random.nextInt();
		} while (threshold <= value);
		return AngleMath.floorMod(value, bound, -441893025);
	}
}
