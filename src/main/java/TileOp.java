/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class TileOp {
	/** The server packet with opcode 85 (6 bytes): sets a component's flags. */
	static Cache cache = new Cache(85, 6);
}
