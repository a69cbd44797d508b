/** Puts the music state aside while a jingle plays (ResourceCache4.drawScene). */
final class JingleMusicState {
	/** A record of state to go back to once the jingle is over. Callers pass -110. */
	static final ResourceSub34Sub3 createOrCopyEntry(int guard, SceneState state) {
		ResourceSub34Sub3 entry = new ResourceSub34Sub3();
		entry.state = state;
		return entry;
	}
}
