/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class ParticleEffector {
	/** The server packet with opcode 73 (1 byte): a server flag. */
	static Cache cache = new Cache(73, 1);
	/** The server packet with opcode 109 (8 bytes): recolours a component's model. */
	static Cache cache2 = new Cache(109, 8);
}
