/**
 * The music track to play next, as SoundMixer.loadSoundEffect hands it over to start at once:
 * the song in file `file` of group `group`, at volume (0 to 256), looping when loop is set, from
 * delay milliseconds into it. The MIDI player takes it from here; song is null while the file is
 * not in the cache, and the music switch then loads it once it is there (state 2).
 */
final class SoundEffectLoader {
	static MidiSong song;
	static int volume;
	static boolean loop;
	static long delay;

	static final void load(FileSystem fileSystem, int group, int file, int volume, byte guard, long delay, boolean loop) {
		song = MidiSong.load(fileSystem, group, file);
		// The settings are stored even when song is null, so that a later load uses them.
		SoundEffectLoader.volume = volume;
		SoundEffectLoader.loop = loop;
		SoundEffectLoader.delay = delay;
		if (song == null) {
			// Not in the cache yet: the music switch takes the track in state 2.
			GlobalState.resetGlobalState(loop, file, 2, fileSystem, group, volume, 1);
		}
	}
}
