/**
 * A number the login block carries in its RSA-encrypted part after the password; it must be set
 * where the client starts (0 until then).
 */
final class SessionSeed {
	/**
	 * Must be set at startup, before the first login block is built.
	 */
	static long value;
}
