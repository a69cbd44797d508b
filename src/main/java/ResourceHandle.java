/** A handle of a resource that is freed when it is done with (LoadState2.release). */
abstract class ResourceHandle {

	/**
	 * Called with a guard value; LoadState2.release calls it once the handle is done with.
	 */
	abstract void free(int guard);
}
