/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class LobbyState {
	/** The server packet with opcode 49 (a short gives its length): the map region to load. */
	static Cache cache = new Cache(49, -2);
}
