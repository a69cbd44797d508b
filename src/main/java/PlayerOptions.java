/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class PlayerOptions {
	/** The server packet with opcode 87 (empty): the friend server is connecting. */
	static Cache cache = new Cache(87, 0);
}
