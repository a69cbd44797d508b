/**
 * The last change that the game state switch announced (ViewportLayout.setGameState: 2 on
 * entering the login screen or the game's loading).
 */
final class StateHooks {
	static int lastChange;

	/**
	 * Only records the value; nothing else is told of the change here.
	 */
	static final void notifyChange(int change) {
		lastChange = change;
	}
}
