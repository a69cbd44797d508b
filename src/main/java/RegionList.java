/**
 * The id of each region of the area being loaded: its x (in 64-tile regions) above the low byte,
 * its y in the low byte.
 */
final class RegionList {
	/**
	 * The region at x 50, y 52 is stored as 50 << 8 | 52 = 12852.
	 */
	static int[] regionIds;
}
