/**
 * What a successful lobby login does before the client shows the lobby (game state 7): the
 * session is marked as a lobby one, which ModeCheck.isLobbyState reads.
 */
final class LoginSupport {
	/** Every caller passes 115. */
	static final void onGameLogin(byte guard) {
		// Only marks the session as a lobby one; the guard is not checked.
		LoginState.lobbyNext = true;
	}
}
