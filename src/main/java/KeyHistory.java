/** The keys released since the last read, as bits over 32 longs; RegionTextureOperation.clearKeyState clears them. */
final class KeyHistory {
	/**
	 * 32 longs give 32 × 64 = 2048 bits.
	 */
	static long[] releasedKeys = new long[32];
}
