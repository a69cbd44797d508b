/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class SwirlOp {
	/** The server packet with opcode 130 (a byte gives its length): a region update. */
	static Cache cache = new Cache(130, -1);
}
