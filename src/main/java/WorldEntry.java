/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class WorldEntry {
	/** The server packet with opcode 32 (empty): resets the interfaces. */
	static Cache cache = new Cache(32, 0);
}
