/**
 * The byte the lobby login block sends before the window mode (InvertOperation.handleLoginState);
 * it must be set where the client starts.
 */
final class DisplayMode {
	/**
	 * Zero by default, so set it before the lobby login block is sent.
	 */
	static int value;
}
