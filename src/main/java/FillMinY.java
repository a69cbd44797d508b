/** The least fine y the roof flood fill has reached, per fill. */
final class FillMinY {
	/**
	 * One slot per fill, four in all, and the array itself never changes.
	 */
	static final int[] minYs = new int[4];
}
