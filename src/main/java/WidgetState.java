/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class WidgetState {
	/** The server packet with opcode 124 (a short gives its length): a whole clan channel. */
	static Cache cache = new Cache(124, -2);
}
