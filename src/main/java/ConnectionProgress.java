/**
 * The step the lobby connection has got to (DefaultOnStateHandler.pollConnection), 0 when none
 * is under way; the game state switch sets it back to 0 (ViewportLayout.setGameState).
 */
final class ConnectionProgress {
	/**
	 * 0 means idle; any other value is a step of the lobby connection.
	 */
	static int zeroCounter;
}
