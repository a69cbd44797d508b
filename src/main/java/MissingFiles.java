/**
 * How many map files RegionLoader.loadAndBuildRegion still waited for on its last pass.
 */
final class MissingFiles {
	/**
	 * Zero when the last pass found every file it needed.
	 */
	static int count;
}
