/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class SessionState {
	/** The server packet with opcode 99 (4 bytes): shows an npc's head on a component. */
	static Cache cache = new Cache(99, 4);
}
