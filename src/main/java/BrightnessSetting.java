/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class BrightnessSetting {
	/** The server packet with opcode 21 (a byte gives its length): sets a component's text. */
	static Cache cache = new Cache(21, -1);
}
