/**
 * The server the lobby login reply names (its world id, host and, outside the live environment,
 * the ports that follow from the id); ServerSwitch points the lobby connection at it.
 */
final class SessionInfo {
	/**
	 * Null until a lobby login reply names a server; ServerSwitch skips null.
	 */
	static ResourceKey server;
}
