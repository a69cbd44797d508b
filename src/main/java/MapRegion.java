/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class MapRegion {
	/** The server packet with opcode 42 (3 bytes): two server flags. */
	static Cache cache = new Cache(42, 3);
	/** The server packet with opcode 98 (12 bytes): recolours an npc for a while. */
	static Cache cache2 = new Cache(98, 12);
}
