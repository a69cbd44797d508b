/** The scene y of the tile each map function of the minimap is shown on (MapMarkers). */
final class MarkerYs {
	/**
	 * Room for 1000; only the first MapMarkers.flagCounter entries are valid.
	 */
	static int[] ys = new int[1000];
}
