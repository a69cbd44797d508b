/**
 * Descriptors of chat packets the client sends.
 */
final class MessageTypes {
	/** A length byte and a string (ChatMessages.sendMessage). The opcode is chosen, not known. */
	static Cache2 chatMessage = new Cache2(103, -1);
	/**
	 * A private message (ChatPanel.sendPrivateMessage): the size byte, the name and the packed text.
	 * The code that came down has no such packet (a client script sent it); the opcode is chosen.
	 */
	static Cache2 privateMessage = new Cache2(52, -1);
	/**
	 * A message to the clan channel (ChatPanel.sendClanMessage): the size byte, 1 for the guest
	 * channel or 0 for the player's own, and the packed text. As privateMessage, the opcode is chosen.
	 */
	static Cache2 clanMessage = new Cache2(53, -1);
}
