/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class ShadowFootprint {
	/** The server packet with opcode 35 (6 bytes): animates a component's model. */
	static Cache cache = new Cache(35, 6);
}
