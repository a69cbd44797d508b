/** Puts the music state aside while a jingle plays (ResourceCache4.drawScene). */
final class JingleMusicState {
	/** A record of state to go back to once the jingle is over. Callers pass -110. */
	static final AsideMusicState createOrCopyEntry(int guard, SceneState state) {
		// The guard is not read; every call makes a fresh entry holding state.
		AsideMusicState entry = new AsideMusicState();
		entry.state = state;
		return entry;
	}
}
