/**
 * The packet the client sends to choose option 4 on a player it names (IdleInputStream
 * .sendPlayerCommand): the player's index and a flag. Its opcode is not in the code that came
 * down; it is set with the other packet types the client sends.
 */
final class PacketCacheA {
	static Cache2 cache;
}
