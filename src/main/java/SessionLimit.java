/**
 * The short of the lobby login reply after SessionCounter.
 */
final class SessionLimit {
	/**
	 * Read right after SessionCounter, so the reply's field order must match.
	 */
	static int value;
}
