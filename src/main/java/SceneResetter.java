/**
 * Rebuilding the scene when the server asks for it.
 */
final class SceneResetter {
	/** Reloads the scene; with full set the interfaces are reset as well. Callers pass false. */
	static final void resetScene(boolean full) {
		// full passes straight through; 50 is fixed whatever the caller.
		BufferedResourceRequest.reloadScene(full, 50);
	}
}
