/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class NoiseOp {
	/** The server packet with opcode 4 (9 bytes): plays a graphic on a component. */
	static Cache cache = new Cache(4, 9);
}
