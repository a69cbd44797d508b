/**
 * Moves the lobby connection to the server the lobby login reply named (SessionInfo.server), so
 * that the next connection goes there.
 */
final class ServerSwitch {
	/** Every caller passes false. */
	static final void apply(boolean guard) {
		// A reply that names no server leaves the current lobby server as it is.
		if (SessionInfo.server != null)
			LobbyServers.current = SessionInfo.server;
	}
}
