/**
 * The music track of the area, dropped when a new area is loaded (RegionLoader).
 */
final class MusicTracks {
	/**
	 * Starts null, so code reading it must allow for no track yet.
	 */
	static Object current;
}
