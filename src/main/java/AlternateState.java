/**
 * When the memory check of loading last asked for a garbage collection (StartupLoader).
 */
final class AlternateState {
	/**
	 * Holds the time of the last request; 0 until the first one.
	 */
	static long lastGcTime;
}
