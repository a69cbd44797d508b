/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class ActiveLoadHandle {
	/** The server packet with opcode 0 (12 bytes): starts a graphic on a tile, a player or an npc. */
	static Cache cache = new Cache(0, 12);
	/** The server packet with opcode 57 (6 bytes): shows an item on a component. */
	static Cache cache2 = new Cache(57, 6);
}
