/** The loc of each map function the minimap shows (MapMarkers.flagCounter of them). */
final class MarkerIds {
	/**
	 * Room for 1000; only the first MapMarkers.flagCounter entries are valid.
	 */
	static int[] ids = new int[1000];
}
