/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class GlyphRenderer {
	/** The server packet with opcode 3 (12 bytes): sets the settings of a range of component slots. */
	static Cache cache = new Cache(3, 12);
	/** The server packet with opcode 51 (empty): rebuilds the scene. */
	static Cache cache2 = new Cache(51, 0);
}
