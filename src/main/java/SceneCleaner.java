/** Clearing the world that was loaded. */
final class SceneCleaner {
	/**
	 * Drops the world's data (TileShapeBuilder.clearWorldData) when the login screen comes back
	 * (BufferedResourceRequest.reloadScene). Callers pass false.
	 */
	static final void clear(boolean guard) {
		// The boolean and byte overloads do different work, so the argument type picks which one
		// runs.
		TileShapeBuilder.clearWorldData();
	}

	/**
	 * Empties the scene's entry tables as the world is dropped (TileShapeBuilder.clearWorldData,
	 * which passes -123): SceneStateReset.clearSceneCaches.
	 */
	static final void clear(byte guard) {
		// Passes guard on unchanged.
		SceneStateReset.clearSceneCaches(guard);
	}
}
