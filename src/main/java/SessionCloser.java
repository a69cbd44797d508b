/**
 * The end of a session the server closes for good.
 */
final class SessionCloser {
	/** Logs out to the login screen. Every caller passes 100. */
	static final void close(int guard) {
		// The guard is not passed on; logout always gets false and -113.
		LoginState.logout(false, -113);
	}
}
