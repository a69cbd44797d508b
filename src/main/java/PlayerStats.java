/** The players drawn since the render statistics were last zeroed (StatsReset). */
final class PlayerStats {
	/**
	 * Counts only since StatsReset last zeroed it, so read it between resets.
	 */
	static int renderedCount;
}
