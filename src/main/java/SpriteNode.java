/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class SpriteNode {
	/** The server packet with opcode 8 (8 bytes): spawns a loc. */
	static Cache cache = new Cache(8, 8);
	/** The server packet with opcode 17 (a byte gives its length): a region update. */
	static Cache cache2 = new Cache(17, -1);
}
