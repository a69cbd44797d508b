/**
 * A signal the client queues for the server: an id and a count, sent as a packet with those two
 * values (InvertOperation.queuePacketSignal). As a holder: the server's time in milliseconds, as
 * the lobby login reply gives it.
 */
final class QueuedSignal {
	static long serverTime;

	private final int id;
	private final int count;

	QueuedSignal(int id, int count) {
		this.id = id;
		this.count = count;
	}

	/** Queues the signal's packet (InvertOperation.pendingRequest, a byte of size). Callers pass 0. */
	final void send(int guard) {
		OutgoingPacket packet = GroupLoader.createPacket(InvertOperation.pendingRequest, guard, ConnectionState.cipher);
		// A placeholder size byte, overwritten once the payload is written.
		packet.buffer.writeByte(0, 100);
		int start = packet.buffer.position;
		packet.buffer.writeShort(id, -32466);
		packet.buffer.writeByte(count, 100);
		// Fills in the size afterwards: a short and a byte make 3.
		packet.buffer.writeByteAt((byte) -127, packet.buffer.position - start);
		PacketSender.queue((byte) -100, packet);
	}
}
