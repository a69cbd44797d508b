/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class MusicPlayer {
	/** The server packet with opcode 27 (a byte gives its length): a filtered game message. */
	static Cache cache = new Cache(27, -1);
}
