/**
 * Keeps the connection to the server alive while a region is built (RegionLoader): what is
 * queued to be sent goes out.
 */
final class Heartbeat {

	static final void tick(int guard) {
		if (ClientSession.soundBase == null)
			return;
		// Write errors are swallowed so the region build goes on.
		try {
			PacketFlusher.flushOutput(true);
		} catch (java.io.IOException e) {
		}
	}
}
