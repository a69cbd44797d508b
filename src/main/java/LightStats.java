/** The lights of the scene drawn since the render statistics were last zeroed (StatsReset). */
final class LightStats {
	/**
	 * An int counter, zeroed with the render statistics.
	 */
	static int unusedCounterC;
}
