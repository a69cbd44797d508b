/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class BankState {
	/** The server packet with opcode 82 (3 bytes): hides or shows a component. */
	static Cache cache = new Cache(82, 3);
}
