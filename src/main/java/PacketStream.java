/**
 * A packet's bytes as a stream: the base of PacketBuffer, which adds the bit access and the opcode
 * cipher. buffer is the one the server's packets are read into (also named
 * ByteBufferHolder.buffer); it is made once and never replaced.
 */
abstract class PacketStream extends Streams {
	/* Large enough for the longest packet, whose length is an unsigned short. */
	static final PacketBuffer buffer = new PacketBuffer(65536);

	PacketStream(int size) {
		super(size);
	}

	/*
	 * The reads of the region updates (SceneOpcodes.handleSceneOpcode) under the names that code
	 * gives them; each is the Streams read of the same layout, passed the guard that read takes.
	 */

	/** An unsigned byte stored plus 128 (readUByteOffset). Callers pass 255. */
	final int readUByteAdd(int guard) {
		return readUByteOffset(guard);
	}

	/** An unsigned byte stored negated (readNegatedUnsignedByte). */
	final int readUByteNegate(int guard) {
		return readNegatedUnsignedByte(guard);
	}

	/** The same read under the name the player update (GlIndexBuffer.applyEntityUpdate) gives it. */
	final int readUByteNeg(int guard) {
		return readNegatedUnsignedByte(guard);
	}

	/** An unsigned byte stored as 128 minus it (readByteNegOffset). */
	final int readUByteSubtract(int guard) {
		return readByteNegOffset(guard);
	}

	/** An unsigned short, high byte first, the low byte stored plus 128 (readUShortOffset). */
	final int readUShortAdd(byte guard) {
		// The read is passed its own guard, 0; the caller's guard is not used.
		return readUShortOffset(0);
	}

	/** An unsigned short, low byte first and stored plus 128 (readShortOffset). */
	final int readUShortLEAdd(int guard) {
		// The read is passed its own guard, 120; the caller's guard is not used.
		return readShortOffset((byte) 120);
	}

	/** A signed byte (readSignedByte). Callers pass true. */
	final byte readByte(boolean guard) {
		return readSignedByte(guard);
	}

	/** A signed short, high byte first (readShortBE). Callers pass 423951304. */
	final int readShort(int guard) {
		return readShortBE(guard);
	}

	/** A big-endian int (readInt). */
	final int readInt(boolean guard) {
		// This calls the int overload, not itself, since the argument type differs.
		return readInt(-16516);
	}

	/** A string ended by a 0 byte (readCString). Callers pass -92. */
	final String readString(int guard) {
		return readCString(guard);
	}
}
