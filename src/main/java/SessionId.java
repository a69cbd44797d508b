/**
 * The session id the lobby login reply carries.
 */
final class SessionId {
	/**
	 * Stays 0 until a lobby login reply is read.
	 */
	static int value;
}
