/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class IndexedBuffer {
	/** The server packet with opcode 30 (7 bytes): animates a loc. */
	static Cache cache = new Cache(30, 7);
}
