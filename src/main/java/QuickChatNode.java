/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class QuickChatNode {
	/** The server packet with opcode 111 (6 bytes): moves the camera. */
	static Cache cache = new Cache(111, 6);
	/** The server packet with opcode 128 (a short gives its length): opens a URL. */
	static Cache cache2 = new Cache(128, -2);
}
