/** A sprite group that BufferPool.loadSprites loads and FlatValueOp.clearStaticCaches releases. */
final class ScriptEventType {
	static CacheEntry[] sprites;
	/** How many client variables start enabled (StartupLoader). */
	static int nextIndex;
}
