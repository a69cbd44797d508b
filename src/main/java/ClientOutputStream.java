/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class ClientOutputStream {
	/** The server packet with opcode 84 (2 bytes): sets a varp to a byte value. */
	static Cache cache = new Cache(84, 2);
}
