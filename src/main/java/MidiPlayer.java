/**
 * The music player (ClientState.activeTask): it plays the song that SoundEffectLoader hands over
 * once a music switch has loaded it. The synthesis itself is not in the code; the player keeps
 * which song it plays, so that the switching logic can tell whether music is on.
 */
final class MidiPlayer {
	private MidiSong song;
	private boolean loop;

	/** Whether a song is playing. Callers pass -2580. */
	final boolean isBusy(int guard) {
		return song != null;
	}

	/** Stops the song being played (SecureIndex.resetGlobals); the argument is true from every caller. */
	final void reset(boolean stop) {
		song = null;
		loop = false;
	}

	/** Plays the song SoundEffectLoader holds, if it has one, in place of the current one. */
	final void takeLoadedSong() {
		if (SoundEffectLoader.song == null)
			return;
		song = SoundEffectLoader.song;
		loop = SoundEffectLoader.loop;
		SoundEffectLoader.song = null;
	}
}
