/**
 * A cache of objects that FadeSettings.flushCache empties; what it caches is not known from
 * the code that reads it.
 */
final class ObjectCacheHolder {
	/**
	 * Made once at class load, with 64 passed to NodeCache.
	 */
	static NodeCache objectCache = new NodeCache(64);
}
