/**
 * The end of a session that the server closes.
 */
final class LogoutNode {
	/** Drops the connection and logs out. Every caller passes 106. */
	static final void disconnect(byte guard) {
		// Always a plain logout, so the client returns to the login screen, game state 3.
		LoginState.logout(false, -113);
	}
}
