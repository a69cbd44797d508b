/**
 * What a login that the server refused or that could not connect leaves behind, once its
 * connection is closed: the world state is reset as at a logout (GameStateReset).
 */
final class LoginCleanup {
	/** Every caller passes false, as LoginState.logout does. */
	static final void cleanup(boolean crossProtocol) {
		GameStateReset.resetWorldState(crossProtocol);
	}
}
