/**
 * The packet WidgetDecoder.sendUpdate sends: an int, then with code -72 a short. Its opcode is
 * not in the code that came down; it is set with the other packet types the client sends.
 */
final class PacketTypes {
	/**
	 * Shared by every send of the update, so one descriptor serves them all.
	 */
	static Cache2 updatePacket;
}
