/**
 * Per skill on the lobby screen, the value the server sends after the byte one, and the id of the
 * status message (-1 for none). The class also holds the descriptor of a server packet.
 */
final class SkillTable {
	/** The server packet with opcode 63 (a short gives its length): a batch of region updates for one chunk. */
	static Cache cache = new Cache(63, -2);
	/**
	 * One slot per skill, 25 in all.
	 */
	static int[] valueArrayC = new int[25];
	/**
	 * Stays -1 while there is no status message.
	 */
	static int statusId = -1;
}
