/**
 * Descriptors of chat packets the client sends.
 */
final class MessageTypes {
	/** A length byte and a string (ChatMessages.sendMessage). The opcode is chosen, not known. */
	static Cache2 chatMessage = new Cache2(103, -1);
}
