/**
 * The id of the lobby screen interface ("lobbyscreen" in the interface archive), found at
 * startup (StartupLoader).
 */
final class SecondaryRenderContext {
	/**
	 * Starts at 0 until StartupLoader finds the lobby screen interface.
	 */
	static int lobbyScreenIndex;
	/** The first short of the lobby login reply after the session id. */
	static int loginValue;
}
