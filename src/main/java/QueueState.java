/** How many entries of EntityQueue.queuedEntities are in use. */
final class QueueState {
	/**
	 * Entries from this index on are unused; zero means the queue is empty.
	 */
	static int queuedCount;
}
