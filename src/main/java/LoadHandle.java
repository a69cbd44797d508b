/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class LoadHandle {
	/** The server packet with opcode 18 (8 bytes): moves a sub-interface to another component. */
	static Cache cache = new Cache(18, 8);
	/** The server packet with opcode 40 (a byte gives its length): a public channel message. */
	static Cache cache2 = new Cache(40, -1);
}
