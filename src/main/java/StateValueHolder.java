/**
 * The state of the music switch: 0 while nothing is pending, 1 once a new track has been asked
 * for (HostDependentStateHandler.initialiseSceneSource); while it is not 0 the music counts as
 * busy (TheoraDecoder.isStreamBusy).
 */
final class StateValueHolder {
	static int stateValue;
}
