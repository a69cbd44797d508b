/**
 * The third short of the lobby login reply after the session id.
 */
final class LoginSettings {
	/**
	 * Holds a value only once a lobby login reply has been read.
	 */
	static int loginValue;
}
