/**
 * When the environment fade last moved: BufferQueueStream.updateGlobalFade counts the fade down by
 * the clock time since then.
 */
final class FadeClock {
	/**
	 * Moved on at each step, so the next step counts only the time since then.
	 */
	static long lastFadeTime;
}
