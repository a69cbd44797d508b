/**
 * When the memory check of loading first ran (StartupLoader), 0 before.
 */
final class TimeHolder {
	/**
	 * Zero until the first check, so 0 means it has not run.
	 */
	static long startTime;
}
