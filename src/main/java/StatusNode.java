/** Reports a status to the server (MinimapRefresher.pushStatus). */
final class StatusNode {
	/**
	 * The packet that carries it. Its opcode and layout are not known from the code, so it is not
	 * made yet; sendStatus writes the kind and the status as a byte each.
	 */
	static Cache2 statusType;

	static final void sendStatus(int kind, int status) {
		OutgoingPacket packet = GroupLoader.createPacket(statusType, 0, ConnectionState.cipher);
		// Only the low eight bits fit in each byte, so kind and status should stay within 0 to
		// 255.
		packet.buffer.writeByte(kind, 127);
		packet.buffer.writeByte(status, 127);
		PacketSender.send((byte) -100, packet);
	}
}
