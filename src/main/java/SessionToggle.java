/**
 * Set when the lobby login reply's byte after SessionLimit is 1.
 */
final class SessionToggle {
	/**
	 * Any byte other than 1 means false.
	 */
	static boolean enabled;
}
