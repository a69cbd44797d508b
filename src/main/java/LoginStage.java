/**
 * The step the login to the game or the lobby has got to (InvertOperation.handleLoginState): 0
 * when no login is under way or it has ended (the result is then in LoginResult), 1 to ask for a
 * socket, 2 to wait for it, 3 to read the handshake reply and send the login block, 4 to read the
 * login reply, and 5 to 14 for the replies' further parts.
 */
final class LoginStage {
	/**
	 * Zero means both idle and finished; LoginResult tells a finished login's outcome.
	 */
	static int stage;
}
