import java.io.IOException;

/**
 * Sends what the client has queued before a server packet changes the interfaces, so that the
 * server reads the client's actions in the order they were made.
 */
final class PacketFlusher {
	/** Every caller passes true. */
	static final void flushOutput(boolean guard) throws IOException {
		// Flushes the whole queue, so earlier actions reach the server first.
		EntityList.flushOutput((byte) 127);
	}
}
