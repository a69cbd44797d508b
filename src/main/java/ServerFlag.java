/**
 * A flag value the server sends.
 */
final class ServerFlag {
	/**
	 * Stays 0 until the server sends a value.
	 */
	static int flagValue;
}
