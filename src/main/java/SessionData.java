/**
 * More of what the login blocks carry: seed goes into the RSA-encrypted part after SessionSeed,
 * and extra, when there is one, is a text the lobby login sends near its end. Both must be set
 * where the client starts.
 */
final class SessionData {
	/**
	 * Both start as 0 and null until the startup code sets them.
	 */
	static long seed;
	static String extra;
}
