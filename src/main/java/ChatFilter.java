/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class ChatFilter {
	/** The server packet with opcode 6 (8 bytes): shows an item on a component. */
	static Cache cache = new Cache(6, 8);
}
