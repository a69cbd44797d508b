/**
 * Descriptors of clan-channel packets the client sends.
 */
final class ChannelPackets {
	/**
	 * An action on a guest in a clan channel (ActionState.sendMenuAction): the size byte, 1 for the
	 * guest channel or 0 for the clan's own, the user's index as a short and the user's name. The
	 * opcode is chosen, not known.
	 */
	static Cache2 memberAction = new Cache2(105, -1);
}
