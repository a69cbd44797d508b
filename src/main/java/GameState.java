/**
 * Groups three small static helpers with call counters. isFlagSet is true only when minLevel is at
 * least 13 and bit 0x800 of flags is set. readSettingsValue reads an int from the stream even when
 * key is not -9598, then returns null in that case. updateSelectedItem scales the volume by the
 * music setting over 256, e.g. setting 128 with scale 200 gives 100, starts the track or resets
 * globals, and records selectedId as the current track.
 */
final class GameState {
	static int readCount;
	static boolean enabled = false;
	static client applet = null;
	static int reserved;
	static int flagCheckCount;
	static int updateCount;

	static final boolean isFlagSet(int ignored, byte minLevel, int flags) {
		flagCheckCount++;
		if (minLevel < 13) {
			return false;
		}
		if ((flags & 0x800) == 0) {
			return false;
		}
		return true;
	}

	static final GraphicsContext readSettingsValue(Streams stream, int key) {
		readCount++;
		int value = stream.readInt(-16516);
		if (key != -9598) {
			return null;
		}
		return new GraphicsContext(value);
	}

	static final void updateSelectedItem(int slot, int key, int scale, int selectedId) {
		if (key != -6522) {
			applet = null;
		}
		updateCount++;
		// the shift distance is masked to five bits, so this shifts by 8
		scale = StartupLoader.preferences.musicVolume.getState(43) * scale >> 744630152;
		if (selectedId == -1 && !MuteSetting.suppressed) {
			SecureIndex.resetGlobals((byte) -100);
		} else if (selectedId != -1 && (~selectedId != ~ScriptModeNone.currentTrack || !TheoraDecoder.isStreamBusy(-3610)) && ~scale != -1 && !MuteSetting.suppressed) {
			HostDependentStateHandler.initialiseSceneSource(45, 0, scale, slot, RenderContext.archive6, selectedId, false);
			FrameTimer.onTrackChange(true);
		}
		if (~ScriptModeNone.currentTrack != ~selectedId) {
			ToolkitImpl.queuedTrack = null;
		}
		ScriptModeNone.currentTrack = selectedId;
	}
}
