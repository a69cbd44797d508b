/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class MirrorOp {
	/** The server packet with opcode 107 (a short gives its length): a whole chat channel. */
	static Cache cache = new Cache(107, -2);
}
