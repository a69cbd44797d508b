/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class QuestList {
	/** The server packet with opcode 11 (empty): stops all sounds. */
	static Cache cache = new Cache(11, 0);
}
