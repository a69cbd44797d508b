/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class MusicPlayer {
	/** The server packet with opcode 27 (a byte gives its length): a filtered game message. */
	static Cache cache = new Cache(27, -1);

	/** Brings the music up to date after an area has loaded (RegionLoader); what it does is not in the code. */
	static final void update(int guard) {
	}
}
