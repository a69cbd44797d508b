/** The vertical scroll of the world map, 0 to DisplayConfig.maxOffset (ClientIOException). */
final class FrameCounterHolder {
	/**
	 * Keep it within 0 to DisplayConfig.maxOffset when writing it.
	 */
	static int frameCounter;
}
