/**
 * Hooks of the music switch: after a new track is set up (GameState, ViewportLayout) the player
 * takes the song that has been loaded for it.
 */
final class FrameTimer {
	/**
	 * The ids of the "um" files (the under-water ground) of the map squares the last map region
	 * packet named, one per square (SpriteCacheTimerState.loadRegions); -1 where a square has none.
	 */
	static int[] ulFileIds;

	/** Every caller passes true. */
	static final void onTrackChange(boolean guard) {
		ClientState.activeTask.takeLoadedSong();
	}

	/** Stops the music when the sound system is made anew (EdgeDetectOperation). Callers pass true. */
	static final void reset(boolean guard) {
		ClientState.activeTask.reset(true);
	}
}
