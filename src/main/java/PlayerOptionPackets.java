/**
 * The packet the client sends to choose option 5 on a player it names (IdleInputStream
 * .sendPlayerCommand). Its opcode is not in the code that came down; it is set with the other
 * packet types the client sends.
 */
final class PlayerOptionPackets {
	static Cache2 option5;
}
