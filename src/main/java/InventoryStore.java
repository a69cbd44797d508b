/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class InventoryStore {
	/** The server packet with opcode 29 (1 byte): a stat value. */
	static Cache cache = new Cache(29, 1);
	/** The server packet with opcode 97 (6 bytes): a skill's level and experience. */
	static Cache cache2 = new Cache(97, 6);
}
