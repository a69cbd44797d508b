/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class FontNode {
	/** The server packet with opcode 34 (a byte gives its length): a chat style. */
	static Cache cache = new Cache(34, -1);
}
