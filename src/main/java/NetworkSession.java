/**
 * The "clientdrop" console test of the game connection.
 */
final class NetworkSession {

	/**
	 * Closes the game connection's socket as a network failure would, so that the next read or
	 * write fails and the client takes its lost-connection path. Callers pass -127.
	 */
	static final void dropConnection(byte guard) {
		// With no connection open there is nothing to drop, so the command does nothing.
		if (ClientSession.soundBase != null) {
			ClientSession.soundBase.closeConnection(-66);
		}
	}
}
