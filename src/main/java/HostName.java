/** The host name of a server (ServerAddress.address). */
final class HostName {
	private final String host;

	HostName(String host) {
		this.host = host;
	}

	/** The host to connect to; the same in every language. Callers pass 92. */
	final String resolve(int language, byte guard) {
		// language is ignored, so every language connects to the same host.
		return host;
	}
}
