/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class HitmarkNode {
	/** The server packet with opcode 126 (empty): closes the session. */
	static Cache cache = new Cache(126, 0);
}
