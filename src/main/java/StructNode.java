/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class StructNode {
	/** The server packet with opcode 76 (1 byte): turns sounds on or off. */
	static Cache cache = new Cache(76, 1);
}
