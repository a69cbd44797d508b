/** The lights the client's own thread draws scene entities with (AccumulatingTimerState.enqueueEntity). */
final class EntityTimerState {
	/**
	 * Eight lights, indexes 0 to 7.
	 */
	static Light[] templates = new Light[8];
}
