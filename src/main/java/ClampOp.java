/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class ClampOp {
	/** The server packet with opcode 114 (empty): clears every path target. */
	static Cache cache = new Cache(114, 0);
}
