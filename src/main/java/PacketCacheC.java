/**
 * The packet the client sends to choose option 6 on a player it names (IdleInputStream
 * .sendPlayerCommand): the player's index and a flag. Its opcode is not in the code that came
 * down; this client gives it 47, with the others of PlayerOptionPackets.
 */
final class PacketCacheC {
	/**
	 * Size 3, made up of the player index and its flag.
	 */
	static Cache2 cache = new Cache2(47, 3);
}
