/**
 * The texture filter session that toolkits hand to their session listeners; LocationSpawn holds
 * the default one. The class also holds the connection to the game server.
 */
final class ClientSession {
	/** The open connection to the server, or null when there is none. */
	static SoundBase soundBase;

	/** The connections made for the lobby login ("breakcon" stops new ones for five seconds). */
	static Connector lobbyConnector = new Connector();
}
