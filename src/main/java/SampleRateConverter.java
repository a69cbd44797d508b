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
		if (inputRate != outputRate) {
			int a = inputRate;
			int b = outputRate;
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
}
