/**
 * Descriptors of the friend and ignore list packets the client sends.
 */
final class FriendPackets {
	/**
	 * Adds a name to the friend list (MiscUtils.sendChatMessage): a length byte and the name. The
	 * opcode is chosen, not known.
	 */
	static Cache2 addFriend = new Cache2(104, -1);

	/**
	 * Takes a name off the ignore list (GlRenderbuffer.removeFromNameList): a length byte and the
	 * name. The opcode is chosen, not known.
	 */
	static Cache2 removeIgnore = new Cache2(106, -1);

	/**
	 * Adds a name to the ignore list (ScaledGlTexture.sendPrivateMessage): the size byte, the name
	 * and whether the ignore is to be kept when the name changes. The opcode is chosen, not known.
	 */
	static Cache2 addIgnore = new Cache2(107, -1);
}
