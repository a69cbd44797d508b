/** The areas of the scene drawn since the render statistics were last zeroed (StatsReset). */
final class TileRenderer {
	/**
	 * Counts up between resets; as an int it wraps after 2147483647.
	 */
	static int loadedAreas;
}
