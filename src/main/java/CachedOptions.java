/** One of the four caches ByteStore.clearCaches empties; nothing in the code puts entries in it yet. */
final class CachedOptions {
	/**
	 * Static, so one cache serves the whole program; ByteStore.clearCaches empties it.
	 */
	static NodeCache cache = new NodeCache(64);
}
