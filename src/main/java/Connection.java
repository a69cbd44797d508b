/**
 * Steps of building a region that concern the connection (RegionLoader): what is queued to be
 * sent goes out before the build and the link's state is set back after it. Their further work is
 * not in the code.
 */
final class Connection {

	static final void clearQueue(byte guard) {
		// Queued packets go out through the heartbeat tick before the build starts.
		Heartbeat.tick(0);
	}

	static final void reset(int guard) {
	}

	/**
	 * The buffer the server's packets are read into (PacketStream.buffer), under the name the npc
	 * update reads it by (WidgetDecoder.decodeEntries).
	 */
	static final PacketBuffer inStream = PacketStream.buffer;
}
