/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class GrandExchange {
	/** The server packet with opcode 25 (a byte gives its length): a region update. */
	static Cache cache = new Cache(25, -1);
}
