/**
 * Hooks of the music switch: after a new track is set up (GameState, ViewportLayout) the player
 * takes the song that has been loaded for it.
 */
final class FrameTimer {

	/** Every caller passes true. */
	static final void onTrackChange(boolean guard) {
		// The song is taken only after the new track is set up; calling this first would take a
		// song that is not loaded for it.
		ClientState.activeTask.takeLoadedSong();
	}

	/**
	 * Stops the music when the sound system is made anew (EdgeDetectOperation) and makes the
	 * player the music mixer's source. Callers pass true.
	 */
	static final void reset(boolean guard) {
		// The player is reset before the mixer is handed it.
		ClientState.activeTask.reset(true);
		// Without a mixer the player is only reset.
		if (GameCanvas.soundMixer != null) {
			GameCanvas.soundMixer.setSource(-27177, ClientState.activeTask);
		}
	}
}
