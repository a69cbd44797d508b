/**
 * The player's name as the lobby login reply gives it.
 */
final class LocalPlayerName {
	/**
	 * Null until the lobby login reply sets it.
	 */
	static String value;
}
