/**
 * Reads the first packet after a game login when it is CacheConstants.primary rather than the
 * usual map region. Its layout is not known from the code beyond the region loader that reads the
 * usual one, so it is read with that (SpriteCacheTimerState.loadRegions).
 */
final class GameEntry {
	/** Every caller passes -53. */
	static final void enter(byte guard) {
		// Uses the usual region reader, so both packets must share its layout.
		SpriteCacheTimerState.loadRegions(100);
	}
}
