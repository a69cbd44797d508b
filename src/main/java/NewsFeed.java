/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class NewsFeed {
	/** The server packet with opcode 86 (a byte gives its length): a region update. */
	static Cache cache = new Cache(86, -1);
}
