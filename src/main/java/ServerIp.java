/**
 * The IPv4 address the lobby login reply gives for the player's connection; its host name is looked up (AuxiliaryRequest).
 */
final class ServerIp {
	/**
	 * All four octets of the IPv4 address are packed into this one 32-bit int.
	 */
	static int value;
}
