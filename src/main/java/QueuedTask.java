/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class QueuedTask {
	/** The server packet with opcode 2 (a byte gives its length): a region update. */
	static Cache cache = new Cache(2, -1);
}
