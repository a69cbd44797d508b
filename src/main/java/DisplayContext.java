/** The full-screen device manager, where the platform offers one; null until it is made. */
final class DisplayContext {
	/**
	 * Null where the platform offers no full-screen manager, so check before use.
	 */
	static FullScreenManager displayManager;
}
