/** The highest ground height the roof flood fill has met, per fill (ResourceSub32Sub11.traceOccludingTiles resets it to -1000000). */
final class FillMaxHeight {
	/**
	 * One slot per fill, four in all, reset to -1000000 before a fill.
	 */
	static int[] maxHeights = new int[4];
}
