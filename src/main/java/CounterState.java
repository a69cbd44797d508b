/**
 * A counter that MaskRaster.resetState puts back to CounterDefaults.initialCounter.
 */
final class CounterState {
	/**
	 * It takes any value until resetState overwrites it with CounterDefaults.initialCounter.
	 */
	static int counter;
	/** A counter value the server sends; TileShapeBuilder.tickMark records when it came. */
	static int unusedCounterD;
}
