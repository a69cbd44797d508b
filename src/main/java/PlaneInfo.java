/**
 * The number of planes of the tiles in use (SocketStreamBuffer.sceneTiles), which
 * DefaultOnStateHandler.selectRegionMaps sets.
 */
final class PlaneInfo {
	/**
	 * Planes at this index and above hold no tiles in use.
	 */
	static int planeCount;
}
