/**
 * The size of the rest of a successful login reply (its first byte after the reply code).
 */
final class ReplySize {
	/**
	 * Read from one byte, and the rest of the reply is this many bytes long.
	 */
	static int value;
}
