/**
 * The mode the map is built in; in mode 3 DependentSetting.prepareRegionFiles steps the area by 4
 * chunks instead of 8. Nothing in the code sets it yet.
 */
final class MapBuildMode {
	/**
	 * Stays 0 unless something sets it; only mode 3 steps the area by 4 chunks.
	 */
	static int mode;
}
