/**
 * The packet the client sends to choose option 5 on a player it names (IdleInputStream
 * .sendPlayerCommand, which a menu's player option 5 makes): the three bytes that method writes. Its
 * opcode is not in the code that came down; this client numbers the player options' packets 45
 * to 49 (options 4, 5, 6, 7 and 9; option 1's is EquipmentModelBuilder.cache).
 */
final class PlayerOptionPackets {
	/**
	 * Opcode 46 with a fixed size of three bytes, the three that sendPlayerCommand writes.
	 */
	static Cache2 option5 = new Cache2(46, 3);
}
