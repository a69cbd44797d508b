/**
 * The second of the two shared node caches (the first is Record.cache): AsyncRequestWorker
 * clears both, DefinitionCache releases what is in use in both, each under the cache's own lock.
 */
final class SecondaryNodeStore {
	/**
	 * Lock on this cache before clearing or releasing it, as the other callers do.
	 */
	static NodeCache nodes = new NodeCache(64);
}
