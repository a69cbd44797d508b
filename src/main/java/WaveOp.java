/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class WaveOp {
	/** The server packet with opcode 95 (a byte gives its length): a friends chat message. */
	static Cache cache = new Cache(95, -1);
}
