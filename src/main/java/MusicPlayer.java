/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class MusicPlayer {
	/** The server packet with opcode 27 (a byte gives its length): a filtered game message. */
	static Cache cache = new Cache(27, -1);

	/** Brings the music up to date after an area has loaded (RegionLoader); what it does is not in the code. */
	static final void update(int guard) {
	}

	/** The music track last started, -1 for none. */
	static int currentTrack = -1;

	/** Starts music track id (RegionLoader.reset starts the area's pending track once it has loaded). */
	static final void play(boolean loop, byte guard, int id) {
		currentTrack = id;
	}
}
