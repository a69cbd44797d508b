/**
 * Decodes opcode records from a stream until a zero opcode, keeping a two-byte value for opcode 5.
 * It also holds two static flag tests.
 */
final class StreamDecoder {
	int decodedValue = 0;
	static int pendingDelay = 0;
	static int flagCheckCallCount;
	static int isFlagedCallCount;
	static int decodeCallCount;
	static int readOpcodeCallCount;

	private final void readOpcode(int opcode, int expected, Streams streams) {
		if (expected == opcode)
			decodedValue = streams.readUShort((byte) 32);
		readOpcodeCallCount++;
	}

	final void decode(boolean reset, Streams streams) {
		if (reset)
			pendingDelay = 30;
		decodeCallCount++;
		while (true) {
			int opcode = streams.readUByte((byte) 64);
			if (opcode == 0)
				break;
			// An opcode other than 5 reads no further bytes, so its record is only the opcode
			// byte.
			readOpcode(opcode, 5, streams);
		}
	}

	static final boolean isSpecialType(byte code, int type) {
		if (code >= -78)
			return false;
		isFlagedCallCount++;
		// ~type == -9 and ~type == -12 mean types 8 and 11. Only 4, 8 and 11 give true, and only
		// when code is below -78.
		if ((type == 4 || ~type == -9 || ~type == -12))
			return true;
		return false;
	}

	static final boolean hasBit2048(int mask, int ignored, int flags) {
		flagCheckCallCount++;
		if (mask != 2048)
			pendingDelay = -64;
		// This is true exactly when bit 0x800 of flags is clear.
		if (~(flags & 0x800) == -1)
			return false;
		return true;
	}

	public StreamDecoder() {
	}
}
