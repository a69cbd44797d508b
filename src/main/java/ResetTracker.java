/**
 * The count ResetCounter.resetCount had at the last MaskRaster.resetState.
 */
final class ResetTracker {
	/**
	 * Starts at 0 and holds the count as it stood at the last reset.
	 */
	static int lastResetCount;
}
