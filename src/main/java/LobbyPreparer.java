/**
 * Starts the game world afresh once a game login has succeeded, before its first packet (the
 * local player and the map region) is read: GameStateReset clears the world and enters game
 * state 10.
 */
final class LobbyPreparer {
	/** Every caller passes 83. */
	static final void prepare(byte guard) {
		GameStateReset.resetWorldState(false);
	}
}
