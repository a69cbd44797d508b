/**
 * The lobby server the client was started with; while the lobby connection still uses it (or
 * LoadState.key, the other one it may start with), a lobby login moves it to the server the reply
 * names (ServerSwitch). It must be set where the client starts.
 */
final class ServerDefaults {
	/**
	 * Starts null, so it must be set before the first lobby connection.
	 */
	static ResourceKey first;
}
