/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class WorldMapState {
	/** The server packet with opcode 79 (9 bytes): sets a component model's rotation and zoom. */
	static Cache cache = new Cache(79, 9);

	/** The world map area the player is in, or null (RegionLoader reads its static elements). */
	static MapArea currentArea;
}
