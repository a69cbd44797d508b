/** The NPCs drawn since the render statistics were last zeroed (StatsReset). */
final class NpcStats {
	/**
	 * Zero at start and after each reset by StatsReset.
	 */
	static int renderedCount;
}
