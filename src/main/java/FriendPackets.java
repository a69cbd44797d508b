/**
 * Descriptors of friend-list packets the client sends.
 */
final class FriendPackets {
	/**
	 * Adds a name to the friend list (MiscUtils.sendChatMessage): a length byte and the name. The
	 * opcode is chosen, not known.
	 */
	static Cache2 addFriend = new Cache2(104, -1);
}
