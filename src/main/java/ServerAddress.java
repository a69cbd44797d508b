/** A server: its port and its host (ServerInfo.server). */
final class ServerAddress {
	int port;
	HostName address;

	/**
	 * The arguments come host first, then port, the reverse of the field order.
	 */
	ServerAddress(String host, int port) {
		this.address = new HostName(host);
		this.port = port;
	}
}
