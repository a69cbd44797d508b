/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class KeyboardInput {
	/** The server packet with opcode 23 (a short gives its length): a whole item container. */
	static Cache cache = new Cache(23, -2);
}
