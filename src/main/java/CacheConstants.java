/**
 * The server packet that may come first after a game login instead of the usual map region
 * (SpriteCacheTimerState.loadRegions); GameEntry reads it. Null until the packet list names it,
 * and then the usual region is always taken.
 */
final class CacheConstants {
	/**
	 * Set only through the packet list; while null, the usual region is taken.
	 */
	static Cache primary;
}
