/**
 * A flag the lobby login block sends as its last byte; it must be set where the client starts.
 */
final class LaunchFlags {
	/**
	 * False until the place where the client starts sets it.
	 */
	static boolean optionEnabled;
}
