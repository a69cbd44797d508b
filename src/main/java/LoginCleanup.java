/**
 * What a login that the server refused or that could not connect leaves behind, once its
 * connection is closed: the client goes back to the screen the login was made from, the lobby
 * (game state 7) from the lobby's states (ModeCheck.isLobbyState), the login screen (3) from the
 * later ones; a login made on one of those screens, or before them, leaves the state as it is.
 */
final class LoginCleanup {
	/** Every caller passes false, as LoginState.logout does. */
	static final void cleanup(boolean crossProtocol) {
		int state = GraphicsMode.currentMode;
		// States 0 to 3 and state 7 are left as they are.
		if (state > 3 && state != 7)
			ViewportLayout.setGameState(ModeCheck.isLobbyState(true, state) ? 7 : 3, -11239);
	}
}
