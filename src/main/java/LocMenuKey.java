/**
 * The key of a scene menu entry on a loc: the tile x in bits 0 to 6, the tile y in bits 7 to 13
 * and the loc id from bit 32 up, where the hover text and the menu labels read it
 * (CachingTimerState.drawHoverText). This is the plainest layout those readers need.
 */
final class LocMenuKey {
	/** Callers pass 120 and 123. */
	static final long computeKey(int tileX, LocEntity loc, int tileY, byte guard) {
		// The tile coordinates keep 7 bits each (0 to 127) and the id keeps 31 bits. For example,
		// tile (5, 3) with loc id 1 gives 4294967685.
		return (long) (tileX & 0x7f) | (long) (tileY & 0x7f) << 7 | (long) (loc.getHeight(5875) & 0x7fffffff) << 32;
	}
}
