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

	final void endBitAccess(byte guard) {
		position = (bitPosition + 7) / 8;
	}
}
