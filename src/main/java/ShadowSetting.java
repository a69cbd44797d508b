/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class ShadowSetting {
	/** The server packet with opcode 43 (a short gives its length): changes to item container slots. */
	static Cache cache = new Cache(43, -2);
}
