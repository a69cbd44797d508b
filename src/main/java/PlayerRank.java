/**
 * The byte of the lobby login reply after the player's name.
 */
final class PlayerRank {
	/**
	 * Zero until a lobby login reply is read.
	 */
	static int value;
}
