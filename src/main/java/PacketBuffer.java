/**
 * The buffer of a packet, sent or received. Besides the byte reads and writes of Streams it reads
 * bit fields: startBitAccess switches to bit positions, readBits takes fields from the high bit of
 * each byte down, and endBitAccess moves on to the first whole byte after the last bit read.
 */
final class PacketBuffer extends Streams {
	private static final int[] BIT_MASKS = new int[33];
	private int bitPosition;

	static {
		for (int bits = 0; bits < 32; bits++)
			BIT_MASKS[bits] = (1 << bits) - 1;
		BIT_MASKS[32] = -1;
	}

	PacketBuffer(int size) {
		super(size);
	}

	final void startBitAccess(int guard) {
		bitPosition = position * 8;
	}

	/** The next count bits (1 to 32) as an unsigned number, most significant bit first. */
	final int readBits(int count, int guard) {
		int value = 0;
		int remaining = count;
		while (remaining > 0) {
			int byteIndex = bitPosition >> 3;
			int free = 8 - (bitPosition & 7);
			int taken = remaining < free ? remaining : free;
			int bits = (data[byteIndex] >> (free - taken)) & BIT_MASKS[taken];
			value = (value << taken) | bits;
			bitPosition += taken;
			remaining -= taken;
		}
		return value & BIT_MASKS[count];
	}

	/**
	 * Whether the opcode at position takes two bytes: its first byte has the high bit set.
	 * Every caller passes -72.
	 */
	final boolean hasLargeOpcode(byte guard) {
		return (data[position] & 0xff) >= 128;
	}

	/**
	 * Reads an opcode: one byte below 128, otherwise two bytes, the first without its high bit
	 * giving the high byte. Every caller passes -61.
	 */
	final int readOpcode(byte guard) {
		int first = data[position++] & 0xff;
		if (first < 128)
			return first;
		return (first - 128 << 8) + (data[position++] & 0xff);
	}

	final void endBitAccess(byte guard) {
		position = (bitPosition + 7) / 8;
	}
}
