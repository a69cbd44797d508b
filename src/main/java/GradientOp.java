/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class GradientOp {
	/** The server packet with opcode 24 (empty): logs out. */
	static Cache cache = new Cache(24, 0);
}
