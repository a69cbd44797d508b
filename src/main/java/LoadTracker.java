/** The loads that have completed and wait to be handed out (TexGenEffect.pollCompletedLoad). */
final class LoadTracker {
	/**
	 * Made when the class initialises, so it is never null before use.
	 */
	static LoadQueue completed = new LoadQueue();
}
