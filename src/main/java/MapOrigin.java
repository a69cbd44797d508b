/**
 * The world tile at the south-west corner of the loaded map: baseX along x and lastFlag along y.
 * Scene coordinates are world coordinates minus these.
 */
final class MapOrigin {
	/**
	 * World x is baseX plus scene x; for example, baseX 3136 and scene x 20 give 3156. lastFlag is
	 * the y origin despite its name.
	 */
	static int baseX;
	static int lastFlag;

	/**
	 * The single-plane map of the area's secondary layer, built with the main one when the
	 * toolkit has a shadow layer and shadows are on (RegionLoader.loadAndBuildRegion).
	 */
	static ProfiledTerrainBuilder secondaryMap;
}
