/** The music state in force when a jingle started (ResourceCache4.drawScene), kept to go back to. */
final class JingleReturnState {
	/**
	 * A static reference, so null until a jingle's state is first stored.
	 */
	static SceneState cachedEntry;
}
