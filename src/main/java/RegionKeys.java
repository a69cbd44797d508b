/**
 * The four-int key of each region of the area being loaded, for its encrypted map files.
 */
final class RegionKeys {
	/**
	 * One key per region, and each inner array holds four ints.
	 */
	static int[][] keys;
}
