/**
 * The client packet NewsFetcher.sendStringRequest sends: a length byte and a text. Its opcode is
 * not in the code yet: it must be set to the descriptor the server expects.
 */
final class PacketConstants {
	/**
	 * Null until it is given the descriptor the server expects.
	 */
	static Cache2 stringPacketType;
}
