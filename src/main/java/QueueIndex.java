/**
 * How many entries of ScriptCounterSeven.queue are in use.
 */
final class QueueIndex {
	/**
	 * Entries at or past this index are not in use; zero means none are.
	 */
	static int flagValue;
}
