/**
 * Queues the packets the client sends. They wait in pending, oldest first, until the queue is
 * flushed to the connection.
 */
final class PacketSender {
	static DoublyLinkedList pending = new DoublyLinkedList();
	/** The int the lobby's login reply carries after the player's rank. */
	static int serverValue;

	/** Every caller passes -100. */
	static final void queue(byte guard, OutgoingPacket packet) {
		// Added at the tail, so packets leave in the order they were queued.
		pending.addLast(-1, packet);
	}

	/** queue under the names the console, news and interface code call it by. */
	static final void send(byte guard, OutgoingPacket packet) {
		queue(guard, packet);
	}

	static final void sendPacket(byte guard, OutgoingPacket packet) {
		queue(guard, packet);
	}
}
