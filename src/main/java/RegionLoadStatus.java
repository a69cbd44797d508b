/**
 * Why the last region load did not finish: 1 while map files are missing, 2 when a loc file
 * failed its check (RegionLoader.loadAndBuildRegion); 0 before either.
 */
final class RegionLoadStatus {
	/**
	 * Tells missing map files (1) from a failed loc check (2).
	 */
	static int state;
}
