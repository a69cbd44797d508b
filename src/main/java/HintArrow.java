/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class HintArrow {
	/** The server packet with opcode 12 (empty): asks for a reconnect. */
	static Cache cache = new Cache(12, 0);
}
