/**
 * The value MaskRaster.resetState gives CounterState.counter.
 */
final class CounterDefaults {
	/**
	 * 0 until assigned, so by default the reset gives the counter 0.
	 */
	static int initialCounter;
}
