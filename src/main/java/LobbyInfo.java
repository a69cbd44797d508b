/**
 * The short of the game login reply after its flags.
 */
final class LobbyInfo {
	static int value;
}
