/**
 * The descriptor of the server packet being read: PacketHandler.readPacket sets it once the
 * opcode is in and clears it when the packet has been acted on; null between packets.
 */
final class PacketState {
	/**
	 * Not null only while one packet is being handled.
	 */
	static Cache currentState;
}
