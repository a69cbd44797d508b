/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class LoginState {
	/** The server packet with opcode 10 (a byte gives its length): a region update. */
	static Cache cache = new Cache(10, -1);
}
