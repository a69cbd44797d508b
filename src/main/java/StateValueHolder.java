/**
 * The state of the music switch (MusicPlayer.update steps it each tick): 0 while nothing is
 * pending, 1 once a new track has been asked for (HostDependentStateHandler.initialiseSceneSource):
 * the music playing fades out, 2 when the track is to be loaded and handed to the player
 * (GlobalState.resetGlobalState, or once the fade is over); while it is not 0 the music counts as
 * busy (TheoraDecoder.isStreamBusy).
 */
final class StateValueHolder {
	/**
	 * Starts at 0, so the music does not count as busy until a track is asked for.
	 */
	static int stateValue;
}
