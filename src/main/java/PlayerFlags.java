/**
 * Set when the login reply's fourth byte is 1.
 */
final class PlayerFlags {
	/**
	 * False until a login reply with fourth byte 1 sets it.
	 */
	static boolean flagged;
}
