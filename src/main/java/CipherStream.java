/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class CipherStream {
	/** The server packet with opcode 103 (3 bytes): a component action value. */
	static Cache cache = new Cache(103, 3);
}
