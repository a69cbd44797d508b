/**
 * The least fine y the roof flood fill has reached, per fill, under the name the occlusion trace
 * resets it by (ResourceSub32Sub11.traceOccludingTiles): the same array as FillMinY.minYs.
 */
final class MinBounds {
	/**
	 * The same array object as FillMinY.minYs, so a reset here clears it.
	 */
	static final int[] minValues = FillMinY.minYs;
}
