/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 *
 * As a holder: the steps of the music switch and of starting a track.
 */
final class MusicPlayer {
	/** The server packet with opcode 27 (a byte gives its length): a filtered game message. */
	static Cache cache = new Cache(27, -1);

	/**
	 * Brings the music up to date: a step of the music switch (StateValueHolder.stateValue), each
	 * tick and after an area has loaded (RegionLoader). In state 1 the music playing fades out by
	 * LoaderBudget.budget a step and stops; the switch then goes on to state 2 when a track is
	 * asked for (SceneOpcodes.fileSystem set), else ends. In state 2 the song in file
	 * ModelCacheEntry.pendingMode of group RenderableVariant.lastMode is loaded and handed to the
	 * player at volume DefaultPlaneY.rowsY, looping when LoaderFlags.enabled is set; a song that is
	 * not in the archive ends the switch. Then the player loads what the song waits for.
	 */
	static final void update(int guard) {
		MidiPlayer player = ClientState.activeTask;
		if (StateValueHolder.stateValue == 1) {
			// Each call lowers the volume by the budget. Once playback has stopped or the volume
			// is 0 or less, the player is reset.
			if (player.isBusy(-2580) && player.getVolume() > 0) {
				player.setVolume(player.getVolume() - LoaderBudget.budget);
			} else {
				player.reset(true);
				// The switch goes on to loading only when an archive is set; otherwise it ends in
				// state 0.
				StateValueHolder.stateValue = SceneOpcodes.fileSystem != null ? 2 : 0;
			}
		}
		// This is not an else-if, so a switch that has just reached state 2 loads in the same
		// tick.
		if (StateValueHolder.stateValue == 2) {
			FileSystem archive = SceneOpcodes.fileSystem;
			int group = RenderableVariant.lastMode;
			MidiSong song = archive == null ? null : MidiSong.load(archive, group, ModelCacheEntry.pendingMode);
			if (song != null) {
				SoundEffectLoader.song = song;
				SoundEffectLoader.volume = DefaultPlaneY.rowsY;
				SoundEffectLoader.loop = LoaderFlags.enabled;
				player.takeLoadedSong();
				StateValueHolder.stateValue = 0;
			} else if (archive == null || archive.getGroupCount(true) > 0 && archive.getFileCount(group, (byte) 0) == 0) {
				StateValueHolder.stateValue = 0;
			}
		}
		// Runs on every call, whatever the state.
		player.loadPending();
	}

	/** The music track last started, -1 for none. */
	static int currentTrack = -1;

	/**
	 * Starts music track id (RegionLoader.reset starts the area's pending track once it has
	 * loaded) at the music volume, unless music changes are held back or the volume is 0.
	 */
	static final void play(boolean loop, byte guard, int id) {
		// Recorded even when nothing starts, so it always holds the last track asked for.
		currentTrack = id;
		int volume = StartupLoader.preferences.musicVolume.getState(43);
		// A track of -1, a volume of 0 or suppressed music changes start nothing.
		if (id != -1 && volume != 0 && !MuteSetting.suppressed) {
			HostDependentStateHandler.initialiseSceneSource(45, 0, volume, 0, RenderContext.archive6, id, loop);
			FrameTimer.onTrackChange(true);
		}
		ScriptModeNone.currentTrack = id;
	}
}
