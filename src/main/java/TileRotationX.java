/** Statics of the music, as ResourceCache4.drawScene reads them. */
final class TileRotationX {
	/**
	 * Whether the music is held back (MuteSetting.suppressed), so that a jingle leaves the track
	 * being played alone. Callers pass 21573.
	 */
	static final boolean isBlocked(int guard) {
		return MuteSetting.suppressed;
	}

	/**
	 * As a holder: where tile (x, z) of an 8 by 8 chunk lands along the first axis once the chunk
	 * is turned rotation quarter turns clockwise (SampleRateConverter.rotateQuarter gives the
	 * second axis). Callers pass 65.
	 */
	static final int rotate(int x, byte guard, int rotation, int z) {
		// Masking first lets any rotation work: 5 acts as 1, and -1 as 3.
		rotation &= 3;
		if (rotation == 0)
			return x;
		if (rotation == 1)
			return z;
		// Example: x 2 at rotation 2 lands on 7 - 2 = 5.
		if (rotation == 2)
			return 7 - x;
		return 7 - z;
	}
}
