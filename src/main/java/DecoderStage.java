/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class DecoderStage {
	/** The server packet with opcode 65 (1 byte): the deployment environment. */
	static Cache cache = new Cache(65, 1);
}
