/**
 * A loc (scenery object) definition, read from archive 16. As a holder: the width mask of the
 * texture being generated, the sequences active while an appearance is built, the prayer head
 * icon sprites, and the start of an environment fade for a map square.
 */
final class LocDefinition {
	static int lockCount;
	static ErrorWrapper[] activeSequences = new ErrorWrapper[12];
	static CacheEntry[] sprites;
	static int[][] tables;

	/**
	 * Starts easing the lighting toward the environment of the map square at (squareX, squareZ)
	 * over duration milliseconds; 0 switches at once.
	 */
	static final void addLocation(int guard, int squareX, int squareZ, int duration) {
		FadeTimer.lastSelected = duration;
		OverlayTextureIds.mode = duration == 0 ? 1 : duration;
		FadeClock.lastFadeTime = Clock.getTime(false);
	}
}
