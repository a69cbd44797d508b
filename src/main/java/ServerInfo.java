/**
 * The server the connection worker talks to (WidgetDecoder.startLoader), or null while there is
 * none; nothing in the code picks it yet.
 */
final class ServerInfo {
	/**
	 * Stays null until a server is picked, so the connection worker must allow for that.
	 */
	static ServerAddress server;
}
