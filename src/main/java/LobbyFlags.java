/**
 * Set when the sixth byte of the game login reply is 1.
 */
final class LobbyFlags {
	/**
	 * False unless that byte was 1.
	 */
	static boolean enabled;
}
