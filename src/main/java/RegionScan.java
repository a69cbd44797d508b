/**
 * How far RegionLoader.loadAndBuildRegion has checked the loaded loc files.
 */
final class RegionScan {
	/**
	 * Starts at 0, as a static int does, before any loc file is checked.
	 */
	static int progress;
}
