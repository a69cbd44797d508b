/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class ClanChat {
	/** The server packet with opcode 16 (a byte gives its length): a region update. */
	static Cache cache = new Cache(16, -1);
}
