/** When the timed map rebuild ("rebuildprofile") started, by Clock.now. */
final class LoadTimer {
	/**
	 * Measured with Clock.now, so the build's time is the difference from a later Clock.now.
	 */
	static long startTime;
}
