/**
 * The three-byte value of the game login reply after the zap flag.
 */
final class LobbyData {
	/**
	 * Three bytes fit within an int's four.
	 */
	static int value;
}
