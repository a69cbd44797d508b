/** Queues an interface's packet to the server (PacketSender.queue). */
final class WidgetSender {
	static final void send(byte guard, OutgoingPacket packet) {
		// Queued, not sent at once; the guard is passed on unchanged.
		PacketSender.queue(guard, packet);
	}
}
