/**
 * How the last login ended (InvertOperation.handleLoginState), for the login screen to show: the
 * server's reply code (2 for success, 15 for a reconnect, 21 for a delay, 29 for a reply with a
 * value) or -4 when no connection could be made and -5 when the attempts timed out.
 */
final class LoginResult {
	static int code;

	/** Callers pass any guard. */
	static final void setCode(int code, int guard) {
		// The guard plays no part; any code, the negative failure codes included, is stored as
		// given.
		LoginResult.code = code;
	}
}
