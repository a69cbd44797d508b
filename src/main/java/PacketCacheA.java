/**
 * The packet the client sends to choose option 4 on a player it names (IdleInputStream
 * .sendPlayerCommand): the player's index and a flag. Its opcode is not in the code that came
 * down; this client gives it 45, with the others of PlayerOptionPackets.
 */
final class PacketCacheA {
	/**
	 * Fixed size of 3 bytes: the player's index and the flag.
	 */
	static Cache2 cache = new Cache2(45, 3);
}
