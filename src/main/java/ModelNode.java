/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class ModelNode {
	/** The server packet with opcode 94 (1 byte): the player's rights. */
	static Cache cache = new Cache(94, 1);
}
