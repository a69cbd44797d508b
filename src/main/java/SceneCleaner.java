/** Clearing the world that was loaded. */
final class SceneCleaner {
	/**
	 * Drops the world's data (TileShapeBuilder.clearWorldData) when the login screen comes back
	 * (BufferedResourceRequest.reloadScene). Callers pass false.
	 */
	static final void clear(boolean guard) {
		TileShapeBuilder.clearWorldData();
	}
}
