/** The scene x of the tile each map function of the minimap is shown on (MapMarkers). */
final class MarkerXs {
	/**
	 * Room for 1000; only the first MapMarkers.flagCounter entries are valid.
	 */
	static int[] xs = new int[1000];
}
