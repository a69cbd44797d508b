/**
 * The cache mode MinimapTileMarker.clearCaches last set, emptying the caches that depend on it.
 */
final class RenderSettings {
	/**
	 * Starts at 0, before clearCaches sets it for the first time.
	 */
	static int cacheMode;
}
