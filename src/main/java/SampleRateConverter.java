/**
 * Converts samples from one rate to another, as sounds made at 22050 Hz are played at the output
 * rate. The two rates are kept divided by their greatest common divisor, so the ratio is exact:
 * 22050 to 44100 is kept as 1 to 2.
 */
final class SampleRateConverter {
	/** The mode of the open menu, -1 for none; the world's reset closes it. */
	static int menuMode;

	int inputRate;
	int outputRate;

	SampleRateConverter(int inputRate, int outputRate) {
		// Equal rates are kept as they are, not reduced to 1 to 1.
		if (inputRate != outputRate) {
			int a = inputRate;
			int b = outputRate;
			// Euclid's algorithm: when it ends, a holds the greatest common divisor.
			while (b != 0) {
				int remainder = a % b;
				a = b;
				b = remainder;
			}
			inputRate /= a;
			outputRate /= a;
		}
		this.inputRate = inputRate;
		this.outputRate = outputRate;
	}

	/**
	 * As a holder: where tile (x, z) of an 8 by 8 chunk lands along the second axis once the chunk
	 * is turned rotation quarter turns clockwise (TileRotationX.rotate gives the first axis).
	 * Callers pass -2.
	 */
	static final int rotateQuarter(int guard, int z, int x, int rotation) {
		// Only the low two bits count, so a rotation of 5 acts as 1.
		rotation &= 3;
		if (rotation == 0)
			return z;
		// In quarter turn 1, tile (2, 3) lands at 7 - 2 = 5.
		if (rotation == 1)
			return 7 - x;
		if (rotation == 2)
			return 7 - z;
		return x;
	}
}
