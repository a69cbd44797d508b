/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class MinimapState {
	/** The server packet with opcode 80 (4 bytes): clears the spawns of a chunk. */
	static Cache cache = new Cache(80, 4);
}
