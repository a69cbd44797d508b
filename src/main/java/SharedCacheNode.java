/**
 * A cache shared between threads, which StaticCacheReset.flushCache empties while holding it as
 * its lock; nothing in the code puts entries in it yet.
 */
final class SharedCacheNode {
	/**
	 * Lock on this cache before flushing it, as flushCache does.
	 */
	static NodeCache sharedCache = new NodeCache(64);
}
