/**
 * Starts a login (OverlayColorLookupRanged.requestLogin); InvertOperation.handleLoginState then
 * takes it through its stages.
 */
final class LoginHandler {
	/**
	 * Starts a login with username and password: to the game when game is set (Resource.loginMode
	 * 2), to the lobby otherwise, from stage 1 with its timer at 0. With fresh set the retries made
	 * so far are forgotten, and the last result is set to code (-1: none yet). world is the world the
	 * login is for, which the caller has already chosen.
	 */
	static final void requestLogin(byte guard, boolean game, int world, boolean fresh, int code, String username,
			String password) {
		LoginDetails.username = username;
		// Credentials are stored before the stage is set, so stage 1 finds them in place.
		LoginCredentials.credential = password;
		Resource.loginMode = game ? 2 : 1;
		// Without fresh, the retry count carries over from earlier attempts.
		if (fresh)
			LoginRetries.count = 0;
		LoginResult.setCode(code, guard);
		LoginTimer.ticks = 0;
		// The stage is set last: a non-zero stage starts the login.
		LoginStage.stage = 1;
	}
}
