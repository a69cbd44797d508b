/** The least fine x the roof flood fill has reached, per fill. */
final class FillMinX {
	/**
	 * One slot per fill, four in all, and the array itself never changes.
	 */
	static final int[] minXs = new int[4];
}
