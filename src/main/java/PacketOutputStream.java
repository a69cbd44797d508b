/**
 * The client packet of a walk by a click in the scene (InterfaceLoader.loadInterface, mode 0):
 * the target x and y and the run flag, 5 bytes. Its opcode is not in the code; this client gives it
 * 11 (MenuDispatcher's walk here).
 */
final class PacketOutputStream {
	/**
	 * The fixed size of 5 must match the bytes the walk writes.
	 */
	static Cache2 packetType = new Cache2(11, 5);
}
