/**
 * The last block of data the server sent behind a checksum (ChecksumPackets), once the checksum
 * held.
 */
final class ChecksumHandler {
	static byte[] lastBlock;

	/** Keeps the 24 bytes at start of stream. Every caller passes 58. */
	static final void handle(Streams stream, byte guard, int start) {
		byte[] block = new byte[24];
		// Exactly 24 bytes are copied, so stream.data must hold at least start + 24 bytes.
		System.arraycopy(stream.data, start, block, 0, 24);
		lastBlock = block;
	}
}
