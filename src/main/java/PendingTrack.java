/**
 * A music track to play once the area being loaded is ready (RegionLoader.reset), -1 for none.
 */
final class PendingTrack {
	/**
	 * Starts at -1, so nothing plays until a track is set.
	 */
	static int id = -1;
}
