/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class FogSetting {
	/** The server packet with opcode 41 (a byte gives its length): a region update. */
	static Cache cache = new Cache(41, -1);
}
