/**
 * The opcodes of the login exchange (InvertOperation.handleLoginState): the handshake byte sent
 * first on a new connection, the opcodes of the two login blocks (the game's, and the lobby's
 * with an alternative used from game state 13) and the packet that tells the server the stream
 * cipher is set up. The values are this program's own: the server it talks to uses the same.
 */
final class LoginOpcodes {
	static final LoginOpcodes handshake = new LoginOpcodes(1);
	static final LoginOpcodes gameLogin = new LoginOpcodes(2);
	static final LoginOpcodes lobbyLogin = new LoginOpcodes(3);
	static final LoginOpcodes alternateLobbyLogin = new LoginOpcodes(4);
	static final LoginOpcodes cipherReady = new LoginOpcodes(5);

	final int id;

	/**
	 * The private constructor means only these five opcodes exist. Their ids must match the
	 * server's, or the login exchange fails.
	 */
	private LoginOpcodes(int id) {
		this.id = id;
	}
}
