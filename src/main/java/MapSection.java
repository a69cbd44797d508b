/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class MapSection {
	/** The server packet with opcode 47 (a byte gives its length): a region update. */
	static Cache cache = new Cache(47, -1);
}
