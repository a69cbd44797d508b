/**
 * The byte that follows login reply 29 (InvertOperation.handleLoginState), for the login screen.
 */
final class OutputStreamWrapper {
	/**
	 * Has meaning only after login reply 29; kept for the login screen.
	 */
	static int responseValue;
}
