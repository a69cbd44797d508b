/** Makes the state the sound system starts with (EdgeDetectOperation.initEngine). */
final class EntryFactory {
	/** A copy of source, or a new state, switched off, when there is none. Callers pass -115. */
	static final SceneState createOrCopyEntry(int guard, SceneState source) {
		// Only the enabled state is taken from source; a null source gives a state that is
		// switched off.
		return new SceneState(source != null && source.enabled);
	}
}
