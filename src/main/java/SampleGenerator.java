import java.util.Random;

/**
 * Fractal gradient noise, a row at a time, in 12-bit fixed point (4096 is 1.0). offset octaves are
 * summed: the first has step cells across the row, each next one twice as many at scale times the
 * amplitude (scale in 4096ths). channel seeds the permutation, depth is the output's gain in
 * 256ths, and flag folds the noise to its absolute value.
 */
final class SampleGenerator {
	int scale;
	boolean flag;
	int channel;
	int step;
	int offset;
	int depth;
	private int[] permutation;
	private int octaves;

	/**
	 * Builds the permutation from the seed; runs once the fields are set.
	 */
	final void prepare(int guard) {
		// The same channel always gives the same permutation, so the noise is repeatable.
		Random random = new Random(channel);
		permutation = new int[512];
		for (int i = 0; i < 256; i++) {
			permutation[i] = i;
		}
		// A Fisher-Yates shuffle of the 256 entries.
		for (int i = 255; i > 0; i--) {
			int j = random.nextInt(i + 1);
			int swap = permutation[i];
			permutation[i] = permutation[j];
			permutation[j] = swap;
		}
		// The table is doubled to 512 so permutation[p + y] needs no mask: the sum is at most 255
		// + 255 = 510.
		for (int i = 0; i < 256; i++) {
			permutation[i + 256] = permutation[i];
		}
		// Past 16 octaves the cells are finer than the 4096ths the position is kept in.
		octaves = offset < 1 ? 1 : offset > 16 ? 16 : offset;
	}

	/**
	 * Fills out with the noise of the given row, out.length samples across.
	 */
	final void generate(int guard, int row, int[] out) {
		int width = out.length;
		// A negative step counts as its magnitude, and 0 is raised to one cell.
		int cells = step < 0 ? -step : step;
		if (cells < 1) {
			cells = 1;
		}
		for (int x = 0; x < width; x++) {
			int sum = 0;
			int amplitude = 4096;
			int frequency = cells;
			for (int octave = 0; octave < octaves; octave++) {
				// A frequency of 256 gives a period of 0, which turns tiling off for that octave.
				int period = frequency & 255;
				// Long arithmetic, because x * frequency * 4096 overflows an int at high octaves.
				// x 10 of 64 with 4 cells gives 2560, or 0.625 of a cell.
				int nx = (int) ((long) x * frequency * 4096 / width);
				// Also divided by width, so the cells stay square.
				int ny = (int) ((long) row * frequency * 4096 / width);
				sum += noise(nx, ny, period) * amplitude >> 12;
				// A scale of 2048 halves each octave: 4096, then 2048, then 1024.
				amplitude = amplitude * scale >> 12;
				frequency <<= 1;
			}
			if (flag && sum < 0) {
				sum = -sum;
			}
			// A depth of 256 keeps the sum as it is; 128 halves it.
			out[x] = sum * depth >> 8;
		}
	}

	/**
	 * Gradient noise at (x, y) in 4096ths of a cell, -4096..4096, tiling every period cells.
	 */
	private final int noise(int x, int y, int period) {
		int cellX = x >> 12;
		int cellY = y >> 12;
		int fx = x & 4095;
		int fy = y & 4095;
		int x0 = cellX & 255;
		int y0 = cellY & 255;
		// At the period, the right neighbour wraps to cell 0 so the noise tiles.
		int x1 = period > 0 && cellX + 1 >= period ? 0 : cellX + 1 & 255;
		int y1 = period > 0 && cellY + 1 >= period ? 0 : cellY + 1 & 255;
		int g00 = gradient(permutation[permutation[x0] + y0], fx, fy);
		int g10 = gradient(permutation[permutation[x1] + y0], fx - 4096, fy);
		int g01 = gradient(permutation[permutation[x0] + y1], fx, fy - 4096);
		int g11 = gradient(permutation[permutation[x1] + y1], fx - 4096, fy - 4096);
		int sx = fade(fx);
		int sy = fade(fy);
		// The four corner gradients are blended bilinearly by the faded fractions.
		int top = g00 + ((g10 - g00) * sx >> 12);
		int bottom = g01 + ((g11 - g01) * sx >> 12);
		return top + ((bottom - top) * sy >> 12);
	}

	/**
	 * The smooth step 6t^5 - 15t^4 + 10t^3 of t in 4096ths.
	 */
	private static final int fade(int t) {
		long value = (long) t * t >> 12;
		value = value * t >> 12;
		long inner = ((long) t * (t * 6L - 15 * 4096L) >> 12) + 10 * 4096L;
		return (int) (value * inner >> 12);
	}

	private static final int gradient(int hash, int x, int y) {
		switch (hash & 3) {
		case 0:
			return x + y;
		case 1:
			return -x + y;
		case 2:
			return x - y;
		default:
			return -x - y;
		}
	}
}
