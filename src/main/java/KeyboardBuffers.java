/** The keys held down, as bits over 32 longs; RegionTextureOperation.clearKeyState clears them. */
final class KeyboardBuffers {
	/**
	 * The same layout as KeyHistory.releasedKeys: 2048 bits.
	 */
	static long[] pressedKeys = new long[32];
}
