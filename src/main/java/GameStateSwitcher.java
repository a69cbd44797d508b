/** ViewportLayout.setGameState under the name RegionLoader.loadAndBuildRegion calls it by. */
final class GameStateSwitcher {

	/**
	 * Only forwards, so any change in behaviour belongs in ViewportLayout.setGameState.
	 */
	static final void setState(int state, int token) {
		ViewportLayout.setGameState(state, token);
	}
}
