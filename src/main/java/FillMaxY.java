/** The greatest fine y the roof flood fill has reached, per fill. */
final class FillMaxY {
	/**
	 * One slot per fill, four in all, and the array itself never changes.
	 */
	static final int[] maxYs = new int[4];
}
