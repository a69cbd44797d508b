/**
 * The lobby server the lobby login connects to (InvertOperation.handleLoginState); a failed
 * attempt moves it on to its next connection method (ResourceKey.toggleState). It must be set
 * where the client starts, from the address it is given; ServerSwitch points it at the server a
 * login reply names.
 */
final class LobbyServers {
	/**
	 * Null until the client start sets it from its address.
	 */
	static ResourceKey current;
}
