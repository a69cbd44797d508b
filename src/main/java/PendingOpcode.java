/**
 * The opcode of the last packet read before the one being read, -1 when the login has just read its first packet.
 */
final class PendingOpcode {
	/**
	 * -1 after the login's first packet, since no packet came before it.
	 */
	static int value;
}
