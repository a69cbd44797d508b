/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class ActionNode {
	/** The server packet with opcode 46 (4 bytes): sets a sound's volume. */
	static Cache cache = new Cache(46, 4);
	/** The server packet with opcode 58 (a byte gives its length): a region update. */
	static Cache cache2 = new Cache(58, -1);
}
