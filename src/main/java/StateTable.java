/**
 * Set back to 1 when the client enters a loading state (ViewportLayout.setGameState).
 */
final class StateTable {
	/**
	 * Also starts at 1, so it holds 1 before the client enters any loading state.
	 */
	static int resetValue = 1;
}
