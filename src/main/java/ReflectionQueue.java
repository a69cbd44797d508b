/**
 * The reflection checks the server asked for, newest at the head (ReflectionInbox puts them
 * there); the oldest is answered first (WidgetDecoder.sendReflectionData, ObjectHandle
 * .allPartsReady).
 */
final class ReflectionQueue {
	static DoublyLinkedList requests = new DoublyLinkedList();
	/**
	 * The answer's packet: a byte of size, then what sendReflectionData writes (the check's id, a
	 * code and the value for each lookup, the CRC). The opcode is chosen, not known.
	 */
	static Cache2 answerPacket = new Cache2(110, -1);

	/** Each game tick: once the oldest check's lookups are done, queues its answer. */
	static final void answerReady() {
		if (ObjectHandle.allPartsReady((byte) 51)) {
			OutgoingPacket packet = GroupLoader.createPacket(answerPacket, 0, ConnectionState.cipher);
			// A placeholder for the size byte, which is filled in once the body is written.
			packet.buffer.writeByte(0, 100);
			// start is the first body byte, just after the size byte.
			int start = packet.buffer.position;
			WidgetDecoder.sendReflectionData(packet.buffer, -20);
			// The body's length goes into the size byte: 20 bytes written after start gives 20.
			packet.buffer.writeByteAt((byte) -127, packet.buffer.position - start);
			PacketSender.queue((byte) -100, packet);
		}
	}
}
