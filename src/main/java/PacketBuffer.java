/**
 * The buffer of a packet, sent or received. Besides the byte reads and writes of Streams it reads
 * bit fields: startBitAccess switches to bit positions, readBits takes fields from the high bit of
 * each byte down, and endBitAccess moves on to the first whole byte after the last bit read.
 */
final class PacketBuffer extends PacketStream {
	/**
	 * 33 masks, so a count of 32 has one too; mask n keeps the low n bits.
	 */
	private static final int[] BIT_MASKS = new int[33];
	private int bitPosition;
	/** The opcode cipher (initCipher, setCipher); null before the login sets one. */
	private StreamCipher cipher;

	static {
		for (int bits = 0; bits < 32; bits++)
			BIT_MASKS[bits] = (1 << bits) - 1;
		// In Java 1 << 32 wraps to 1, so the 32-bit mask has to be set to -1 by hand.
		BIT_MASKS[32] = -1;
	}

	PacketBuffer(int size) {
		super(size);
	}

	final void startBitAccess(int guard) {
		// Bit access starts on the byte boundary at the current position.
		bitPosition = position * 8;
	}

	/** The next count bits (1 to 32) as an unsigned number, most significant bit first. */
	final int readBits(int count, int guard) {
		int value = 0;
		int remaining = count;
		while (remaining > 0) {
			int byteIndex = bitPosition >> 3;
			// The bits left unread in the current byte, counted from its high end.
			int free = 8 - (bitPosition & 7);
			int taken = remaining < free ? remaining : free;
			// For example, bitPosition 3 and 4 bits give free 5, so (b >> 1) & 15 takes bits 4 to
			// 1. The mask also strips the sign of the byte.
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
		int key = cipher == null ? 0 : cipher.peek();
		// Peeks at the key without using it up, so readOpcode still gets the same key.
		return (data[position] - key & 0xff) >= 128;
	}

	/**
	 * Reads an opcode: one byte below 128, otherwise two bytes, the first without its high bit
	 * giving the high byte. Every caller passes -61.
	 */
	final int readOpcode(byte guard) {
		int first = data[position++] - nextKey() & 0xff;
		if (first < 128)
			return first;
		// For example, bytes 0x81 and 0x05 decode to (1 << 8) + 5 = 261.
		return (first - 128 << 8) + (data[position++] - nextKey() & 0xff);
	}

	/**
	 * Writes an opcode as readOpcode reads it, each byte with the next number of the cipher added
	 * (setCipher). Every caller passes -92.
	 */
	final void writeOpcode(byte guard, int opcode) {
		// Opcodes of 128 and above take two bytes, which holds values up to 32767.
		if (opcode >= 128)
			data[position++] = (byte) ((opcode >> 8) + 128 + nextKey());
		data[position++] = (byte) (opcode + nextKey());
	}

	/**
	 * Makes the cipher of the opcodes read from this buffer, from the session keys (the login's
	 * keys, each plus 50). Every caller passes 25618.
	 */
	final void initCipher(int[] keys, int guard) {
		cipher = new StreamCipher(keys);
	}

	/** Sets the cipher the opcodes written to this buffer go through. Every caller passes -3551. */
	final void setCipher(StreamCipher cipher, int guard) {
		this.cipher = cipher;
	}

	/** The next number of the cipher, or 0 while the buffer has none (before the login). */
	private int nextKey() {
		// Each opcode byte read or written uses up one key, which keeps both ends in step.
		return cipher == null ? 0 : cipher.nextInt();
	}

	/*
	 * The names the login reply reader (InvertOperation.handleLoginState) uses for reads and
	 * writes of Streams.
	 */

	/** readMedium: a signed three-byte value. */
	final int readMediumInt(byte guard) {
		return readMedium(guard);
	}

	/** readLongSigned: eight bytes, big-endian. Callers pass 21795. */
	final long readLong(int guard) {
		return readLongSigned(guard);
	}

	/** readLongUnsigned: five bytes, big-endian. Callers pass -1. */
	final long readTimeOffset(int guard) {
		return readLongUnsigned(guard);
	}

	/** readGJString: a version byte 0, then the text up to a 0. */
	final String readString(byte guard) {
		return readGJString(guard);
	}

	/** writeJString: the text, then a 0. */
	final void writeString(String text, byte guard) {
		writeJString(text, guard);
	}

	/** patchShort: the size of the last length bytes, in the two bytes before them. */
	final void writeSize(int length, int guard) {
		patchShort(length, guard);
	}

	/*
	 * The names the server packet reader (PacketHandler.readPacket) uses for reads of Streams.
	 */

	final int readUShortAlt(int guard) {
		return readUShortLE(guard);
	}

	final int readByteAlt(int guard) {
		return readByteNegOffset(guard);
	}

	final int readSmallA(int guard) {
		return readIntReverse(guard);
	}

	final int readUByteC(int guard) {
		return readUByteOffset(guard);
	}

	final int readUShortD(int guard) {
		return readUShortOffset(guard);
	}

	final int readUShortBE(byte guard) {
		return readShortOffset(guard);
	}

	final int readShortAlt(byte guard) {
		return readShortOffset(guard);
	}

	final void endBitAccess(byte guard) {
		// Rounds up to a whole byte: bit 13 gives byte 2.
		position = (bitPosition + 7) / 8;
	}

	/** How many bits of a packet of size bytes are left after the bit position. Callers pass -126. */
	final int bitsRemaining(int guard, int size) {
		// Negative once the reads have run past size bytes.
		return size * 8 - bitPosition;
	}
}
