/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class AntialiasSetting {
	/** The server packet with opcode 83 (5 bytes): sets a component's scroll position. */
	static Cache cache = new Cache(83, 5);
}
