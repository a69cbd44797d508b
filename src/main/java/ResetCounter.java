/**
 * A count that MaskRaster.resetState records in ResetTracker.lastResetCount.
 */
final class ResetCounter {
	/**
	 * Starts at 0 and is copied into ResetTracker.lastResetCount on a reset.
	 */
	static int resetCount;
}
