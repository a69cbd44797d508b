/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class BitStream {
	/** The server packet with opcode 117 (a short gives its length): a block of encoded data. */
	static Cache cache = new Cache(117, -2);
}
