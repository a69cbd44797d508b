/** The greatest fine x the roof flood fill has reached, per fill. */
final class FillMaxX {
	static int[] maxXs = new int[4];
}
