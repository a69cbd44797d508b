/**
 * A Vorbis floor of type 1: the spectral envelope of a block as a line graph. The setup (read
 * through VorbisDecoder's bit reader as the constructor runs) gives the graph's x positions and
 * the codebooks of its partitions; decode reads one packet's y values, and synthesize draws the
 * graph and multiplies the block's spectrum by it.
 */
final class Floor {
	/**
	 * The y range for multiplier 1 to 4, indexed by multiplier - 1.
	 */
	private static final int[] RANGES = { 256, 128, 86, 64 };
	/** The Vorbis inverse dB table: 1.0649863e-07 at 0 up to 1.0 at 255, in equal ratios. */
	private static final float[] INVERSE_DB = new float[256];

	static {
		for (int i = 0; i < 256; i++) {
			INVERSE_DB[i] = (float) (1.0649863e-07 * Math.pow(1.0 / 1.0649863e-07, i / 255.0));
		}
	}

	private int[] partitionClasses;
	private int[] classDimensions;
	private int[] classSubclasses;
	private int[] classMasterbooks;
	private int[][] subclassBooks;
	private int multiplier;
	private int[] xList;
	private int[] yList;
	private boolean[] used;
	private int[] order;

	Floor() {
		int type = VorbisDecoder.readBits(16);
		if (type != 1) {
			throw new IllegalArgumentException("floor type " + type);
		}
		int partitions = VorbisDecoder.readBits(5);
		partitionClasses = new int[partitions];
		int maxClass = -1;
		for (int p = 0; p < partitions; p++) {
			partitionClasses[p] = VorbisDecoder.readBits(4);
			if (partitionClasses[p] > maxClass) {
				maxClass = partitionClasses[p];
			}
		}
		// The tables reach the highest class used, so classes no partition uses still get a slot.
		classDimensions = new int[maxClass + 1];
		classSubclasses = new int[maxClass + 1];
		classMasterbooks = new int[maxClass + 1];
		subclassBooks = new int[maxClass + 1][];
		for (int c = 0; c <= maxClass; c++) {
			classDimensions[c] = VorbisDecoder.readBits(3) + 1;
			classSubclasses[c] = VorbisDecoder.readBits(2);
			if (classSubclasses[c] != 0) {
				classMasterbooks[c] = VorbisDecoder.readBits(8);
			}
			subclassBooks[c] = new int[1 << classSubclasses[c]];
			for (int j = 0; j < subclassBooks[c].length; j++) {
				// Values are stored minus one, so a stored 0 becomes -1, meaning no book for that
				// subclass.
				subclassBooks[c][j] = VorbisDecoder.readBits(8) - 1;
			}
		}
		multiplier = VorbisDecoder.readBits(2) + 1;
		int rangeBits = VorbisDecoder.readBits(4);
		int count = 2;
		for (int p = 0; p < partitions; p++) {
			count += classDimensions[partitionClasses[p]];
		}
		xList = new int[count];
		xList[0] = 0;
		// The first two points sit at x 0 and x 2^rangeBits. Example: rangeBits 7 gives 128.
		xList[1] = 1 << rangeBits;
		int index = 2;
		for (int p = 0; p < partitions; p++) {
			for (int j = 0; j < classDimensions[partitionClasses[p]]; j++) {
				xList[index++] = VorbisDecoder.readBits(rangeBits);
			}
		}
		yList = new int[count];
		used = new boolean[count];
		// The points in order of x, for drawing the graph.
		order = new int[count];
		for (int i = 0; i < count; i++) {
			order[i] = i;
		}
		// An insertion sort of point ids by x, where points of equal x keep their list order.
		for (int i = 1; i < count; i++) {
			int point = order[i];
			int j = i;
			while (j > 0 && xList[order[j - 1]] > xList[point]) {
				order[j] = order[j - 1];
				j--;
			}
			order[j] = point;
		}
	}

	/**
	 * Reads this packet's y values; false means the block has no floor and is silent.
	 */
	final boolean decode() {
		if (VorbisDecoder.readBit() == 0) {
			return false;
		}
		int range = RANGES[multiplier - 1];
		int bits = IntMath.highestSetBit(range - 1, 4);
		yList[0] = VorbisDecoder.readBits(bits);
		yList[1] = VorbisDecoder.readBits(bits);
		int offset = 2;
		for (int p = 0; p < partitionClasses.length; p++) {
			int c = partitionClasses[p];
			int subclassBits = classSubclasses[c];
			int subclassMask = (1 << subclassBits) - 1;
			int classValue = 0;
			if (subclassBits > 0) {
				// One master entry packs the subclass of every dimension, subclassBits each,
				// lowest first.
				classValue = VorbisDecoder.codebooks[classMasterbooks[c]].decodeEntry();
			}
			for (int j = 0; j < classDimensions[c]; j++) {
				int book = subclassBooks[c][classValue & subclassMask];
				classValue >>>= subclassBits;
				// A book of -1 reads no bits and gives y 0.
				yList[offset++] = book >= 0 ? VorbisDecoder.codebooks[book].decodeEntry() : 0;
			}
		}
		return true;
	}

	/**
	 * Works out the graph from the decoded y values and multiplies the first n values of
	 * spectrum by it.
	 */
	final void synthesize(float[] spectrum, int n) {
		int range = RANGES[multiplier - 1];
		int count = xList.length;
		int[] finalY = new int[count];
		finalY[0] = yList[0];
		finalY[1] = yList[1];
		used[0] = true;
		used[1] = true;
		for (int i = 2; i < count; i++) {
			int low = lowNeighbour(i);
			int high = highNeighbour(i);
			int predicted = renderPoint(xList[low], finalY[low], xList[high], finalY[high], xList[i]);
			int value = yList[i];
			int highRoom = range - predicted;
			int lowRoom = predicted;
			// Values below room alternate around the prediction, odd below and even above, and
			// beyond it they run on the roomier side. Example: range 256 and predicted 100 give
			// room 200, where 5 gives 97, 6 gives 103, and 210 gives 210.
			int room = (highRoom < lowRoom ? highRoom : lowRoom) << 1;
			if (value != 0) {
				used[low] = true;
				used[high] = true;
				used[i] = true;
				if (value >= room) {
					finalY[i] = highRoom > lowRoom ? value - lowRoom + predicted : predicted - value + highRoom - 1;
				} else if ((value & 1) != 0) {
					finalY[i] = predicted - (value + 1 >> 1);
				} else {
					finalY[i] = predicted + (value >> 1);
				}
			} else {
				// This point keeps the predicted y but is not drawn unless a later point marks it
				// as a neighbour.
				used[i] = false;
				finalY[i] = predicted;
			}
		}
		int lastX = 0;
		int lastY = finalY[order[0]] * multiplier;
		for (int k = 1; k < count; k++) {
			int point = order[k];
			// Lines run straight past unused points.
			if (used[point]) {
				int x = xList[point];
				int y = finalY[point] * multiplier;
				renderLine(lastX, lastY, x, y, spectrum, n);
				lastX = x;
				lastY = y;
			}
		}
		// The last y carries on to n when the graph ends before it.
		if (lastX < n) {
			renderLine(lastX, lastY, n, lastY, spectrum, n);
		}
	}

	/** The point before i with the greatest x below xList[i]. */
	private final int lowNeighbour(int i) {
		// Point 0, at x 0, is the fallback.
		int best = 0;
		for (int j = 1; j < i; j++) {
			if (xList[j] < xList[i] && xList[j] > xList[best]) {
				best = j;
			}
		}
		return best;
	}

	/** The point before i with the least x above xList[i]. */
	private final int highNeighbour(int i) {
		// Point 1, at the top x, is the fallback.
		int best = 1;
		for (int j = 0; j < i; j++) {
			if (xList[j] > xList[i] && xList[j] < xList[best]) {
				best = j;
			}
		}
		return best;
	}

	private static final int renderPoint(int x0, int y0, int x1, int y1, int x) {
		int dy = y1 - y0;
		if (x1 == x0) {
			return y0;
		}
		// The offset truncates toward 0 before its sign is applied. Example: (0, 10) to (4, 0) at
		// x 1 gives 10 * 1 / 4 = 2, so 8.
		int offset = Math.abs(dy) * (x - x0) / (x1 - x0);
		return dy < 0 ? y0 - offset : y0 + offset;
	}

	/**
	 * Multiplies spectrum from x0 up to x1 (not included, and not past n) by the line from
	 * (x0, y0) to (x1, y1), stepped in whole y values.
	 */
	private static final void renderLine(int x0, int y0, int x1, int y1, float[] spectrum, int n) {
		int dy = y1 - y0;
		int dx = x1 - x0;
		if (dx <= 0) {
			return;
		}
		// base truncates toward 0, and step goes one further along dy, taken whenever the
		// remainder carries. Example: dy 7 and dx 3 give base 2, step 3, remainder 1.
		int base = dy / dx;
		int step = dy < 0 ? base - 1 : base + 1;
		int error = 0;
		int remainder = Math.abs(dy) - Math.abs(base) * dx;
		int y = y0;
		for (int x = x0; x < x1 && x < n; x++) {
			// The first x uses y0 unchanged.
			if (x > x0) {
				error += remainder;
				if (error >= dx) {
					error -= dx;
					y += step;
				} else {
					y += base;
				}
			}
			// y is clamped to the table's range of 0 to 255.
			spectrum[x] *= INVERSE_DB[y < 0 ? 0 : y > 255 ? 255 : y];
		}
	}
}
