/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class LoginScreen {
	/** The server packet with opcode 122 (a byte gives its length): a region update. */
	static Cache cache = new Cache(122, -1);
}
