/** The greatest fine x the roof flood fill has reached, per fill. */
final class FillMaxX {
	/**
	 * One slot per fill, four in all, and the array itself never changes.
	 */
	static final int[] maxXs = new int[4];
}
