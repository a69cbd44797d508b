/**
 * The requests for an overlay task (RefreshTask) of a player whose appearance carries an overlay
 * block (LookupTimerState.refreshSpriteState). The program has no kind of task yet that could be
 * made for one, so the requests are only counted.
 */
final class TaskQueue {
	static int requestCount;

	/** Asks for a task for player at tile (x, y) of plane. Every caller passes 19515 as guard. */
	static final void enqueue(int kind, int plane, LocDefinition loc, int guard, int x, Npc npc, int y, Player player) {
		// A call with any other guard is ignored and not counted.
		if (guard != 19515)
			return;
		// Only the count changes; none of the other arguments are used.
		requestCount++;
	}
}
