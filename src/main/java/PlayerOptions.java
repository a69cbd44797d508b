/**
 * Whether logging out of the game goes back to the lobby. The class also holds the descriptor of
 * a server packet.
 */
final class PlayerOptions {
	/** The server packet with opcode 87 (empty): the friend server is connecting. */
	static Cache cache = new Cache(87, 0);
	/**
	 * True by default, so logging out returns to the lobby unless this is cleared.
	 */
	static boolean lobbyFlag = true;
}
