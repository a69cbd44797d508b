/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class EnumNode {
	/** The server packet with opcode 71 (a byte gives its length): a region update. */
	static Cache cache = new Cache(71, -1);
}
