import java.io.IOException;

/**
 * Logging out, and the rank a member of the friends chat channel needs to kick. The class also
 * holds the descriptor of a server packet.
 */
final class LoginState {
	/** The server packet with opcode 10 (a byte gives its length): a region update. */
	static Cache cache = new Cache(10, -1);
	static int minKickRank;
	/** Set by a logout to the lobby: the login screen then logs in to the lobby. */
	static boolean lobbyNext;

	/**
	 * Sends what is queued, closes the connection and leaves the game: to the login screen (game
	 * state 3), or with toLobby set to the lobby's login (game state 12, LongNodeTable.launch), the
	 * next login going to the lobby (lobbyNext). The next game login clears the world
	 * (LobbyPreparer). Callers pass any guard.
	 */
	static final void logout(boolean toLobby, int guard) {
		SoundBase connection = ClientSession.soundBase;
		if (connection != null) {
			try {
				// Flushes queued packets before the socket closes; a write failure is ignored
				// because the close follows anyway.
				EntityList.flushOutput((byte) 127);
			} catch (IOException exception) {
				/* the connection is closed below either way */
			}
			connection.closeConnection(0);
		}
		// Cleared even when there was no connection, so no session survives a logout.
		ClientSession.soundBase = null;
		// Set on every logout, so a game logout also clears an earlier lobby request.
		lobbyNext = toLobby;
		ViewportLayout.setGameState(toLobby ? 12 : 3, -11239);
	}
}
