/**
 * How many map functions (the icons of banks, shops and the like) the minimap shows, as the last
 * build of the minimap found them (SizedGlTexture.buildMinimapTexture); their locs and tiles are
 * in MarkerIds, MarkerXs and MarkerYs.
 */
final class MapMarkers {
	/**
	 * Valid entries of MarkerIds, MarkerXs and MarkerYs run from 0 to flagCounter - 1, at most
	 * 1000.
	 */
	static int flagCounter;
}
