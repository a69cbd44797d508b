/** Where IdleInputStream hands the reflection checks it reads (PendingHolder.pending). */
final class ReflectionInbox {

	/** Queues the check at the head of ReflectionQueue.requests. */
	final void addFirst(CallTable table, int guard) {
		// The guard goes through as given, and the new request keeps the table's arrays.
		ReflectionQueue.requests.addFirst(new ReflectionRequest(table), guard);
	}
}
