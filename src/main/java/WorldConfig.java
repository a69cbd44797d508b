/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class WorldConfig {
	/** The server packet with opcode 5 (8 bytes): plays music. */
	static Cache cache = new Cache(5, 8);
}
