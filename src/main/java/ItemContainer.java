/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class ItemContainer {
	/** The server packet with opcode 127 (8 bytes): plays a sound effect. */
	static Cache cache = new Cache(127, 8);
}
