/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class PendingLoad {
	/** The server packet with opcode 50 (6 bytes): plays a sound effect. */
	static Cache cache = new Cache(50, 6);
	/** The server packet with opcode 74 (a byte gives its length): a region update. */
	static Cache cache2 = new Cache(74, -1);
}
