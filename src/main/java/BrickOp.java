/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class BrickOp {
	/** The server packet with opcode 108 (2 bytes): resets an interface. */
	static Cache cache = new Cache(108, 2);
}
