/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class GlowEffect {
	/** The server packet with opcode 26 (a byte gives its length): the status message. */
	static Cache cache = new Cache(26, -1);
}
