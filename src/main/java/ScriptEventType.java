/** A sprite group that BufferPool.loadSprites loads and FlatValueOp.clearStaticCaches releases. */
final class ScriptEventType {
	static CacheEntry[] sprites;
}
