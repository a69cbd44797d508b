/**
 * The id of the lobby screen interface ("lobbyscreen" in the interface archive), found at
 * startup (StartupLoader).
 */
final class SecondaryRenderContext {
	static int lobbyScreenIndex;
}
