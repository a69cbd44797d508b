/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class ScaleOp {
	/** The server packet with opcode 118 (6 bytes): sets a client variable. */
	static Cache cache = new Cache(118, 6);
}
