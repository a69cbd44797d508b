/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class ParticleSetting {
	/** The server packet with opcode 112 (a byte gives its length): a quick-chat game message. */
	static Cache cache = new Cache(112, -1);
}
