/**
 * Holds a byte offset and bit position together with two offset and two scale values, and shares a
 * static table of low-bit masks. copyFrom and copy move this state between readers, and each call
 * is counted in a static counter.
 */
final class BitReader {
	static int copyCount;
	int offsetY;
	static int spareCount;
	int offsetX;
	static int[] masks;
	static int lastMask;
	int scaleX;
	static int cloneCount;
	int scaleY;
	int bitPosition;
	int byteOffset;
	{
		scaleX = 128;
		scaleY = 128;
	}
	/**
	 * Always copies offsetX, the bit and byte positions and scaleX, but copies offsetY and scaleY
	 * only when bool is true, so a false call keeps this reader's own Y values.
	 */
	final void copyFrom(boolean bool, BitReader source) {
		offsetX = source.offsetX;
		copyCount++;
		bitPosition = source.bitPosition;
		byteOffset = source.byteOffset;
		scaleX = source.scaleX;
		if (bool) {
			offsetY = source.offsetY;
			scaleY = source.scaleY;
		}
	}

	/**
	 * When bool is false, -79 is written into this reader's own offsetY first, so both this reader
	 * and the returned copy carry it.
	 */
	final BitReader copy(boolean bool) {
		cloneCount++;
		if (!bool) {
			offsetY = -79;
		}
		return new BitReader(bitPosition, scaleY, scaleX, byteOffset, offsetX, offsetY);
	}

	/**
	 * Only bitPosition is set here; the instance initializer has already set both scales to 128,
	 * and the other fields stay 0.
	 */
	BitReader(int bitPosition) {
		this.bitPosition = bitPosition;
	}

	static {
		// Entry n holds the lowest n bits set, which is 2^n - 1: masks[5] is 31, masks[32] is -1
		// with all 32 bits set, and masks[0] stays 0.
		int[] masks = new int[33];
		masks[1] = 1;
		masks[2] = 3;
		masks[3] = 7;
		masks[4] = 15;
		masks[5] = 31;
		masks[6] = 63;
		masks[7] = 127;
		masks[8] = 255;
		masks[9] = 511;
		masks[10] = 1023;
		masks[11] = 2047;
		masks[12] = 4095;
		masks[13] = 8191;
		masks[14] = 16383;
		masks[15] = 32767;
		masks[16] = 65535;
		masks[17] = 131071;
		masks[18] = 262143;
		masks[19] = 524287;
		masks[20] = 1048575;
		masks[21] = 2097151;
		masks[22] = 4194303;
		masks[23] = 8388607;
		masks[24] = 16777215;
		masks[25] = 33554431;
		masks[26] = 67108863;
		masks[27] = 134217727;
		masks[28] = 268435455;
		masks[29] = 536870911;
		masks[30] = 1073741823;
		masks[31] = Integer.MAX_VALUE;
		masks[32] = -1;
		BitReader.masks = masks;
		lastMask = -1;
	}

	public static void releaseMasks(byte code) {
		masks = null;
		int check = -21 / ((-46 - code) / 47);
	}

	/**
	 * The parameter order differs from the field order, and copy relies on exactly this order.
	 */
	private BitReader(int bitPosition, int scaleY, int scaleX, int byteOffset, int offsetX, int offsetY) {
		this.offsetX = offsetX;
		this.scaleX = scaleX;
		this.offsetY = offsetY;
		this.byteOffset = byteOffset;
		this.bitPosition = bitPosition;
		this.scaleY = scaleY;
	}
}
