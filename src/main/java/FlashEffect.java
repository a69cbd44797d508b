/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class FlashEffect {
	/** The server packet with opcode 120 (4 bytes): sets a skill icon. */
	static Cache cache = new Cache(120, 4);
}
