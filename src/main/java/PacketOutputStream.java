/**
 * The client packet of a walk by a click in the scene (InterfaceLoader.loadInterface, mode 0):
 * the target x and y and the run flag, 5 bytes. Its opcode is not in the code yet: it must be set
 * to the descriptor the server expects before walking can be sent.
 */
final class PacketOutputStream {
	static Cache2 packetType;
}
