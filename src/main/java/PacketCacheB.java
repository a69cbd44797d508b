/**
 * The packet the client sends to choose option 9 on a player it names (IdleInputStream
 * .sendPlayerCommand): the player's index and a flag. Its opcode is not in the code that came
 * down; this client gives it 49, with the others of PlayerOptionPackets.
 */
final class PacketCacheB {
	/**
	 * Three payload bytes, which carry the index and the flag.
	 */
	static Cache2 cache = new Cache2(49, 3);
}
