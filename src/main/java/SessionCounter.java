/**
 * The short of the lobby login reply after ReplyFlags.
 */
final class SessionCounter {
	/**
	 * Read right after ReplyFlags, so the reply's field order must match.
	 */
	static int value;
}
