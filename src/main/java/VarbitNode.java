/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class VarbitNode {
	/** The server packet with opcode 7 (empty): resets the settings. */
	static Cache cache = new Cache(7, 0);
}
