/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class LightingState {
	/** Whether the lights of a tile are handed to the toolkit before a mob on it is drawn. */
	static boolean enabled;
	/** The server packet with opcode 92 (4 bytes): closes a sub-interface. */
	static Cache cache = new Cache(92, 4);
}
