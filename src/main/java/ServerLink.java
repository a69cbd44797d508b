/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class ServerLink {
	/** The server packet with opcode 102 (4 bytes): clears a component's model. */
	static Cache cache = new Cache(102, 4);
}
