/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class LoadingStep {
	/** The server packet with opcode 31 (empty): logs out to the lobby. */
	static Cache cache = new Cache(31, 0);
}
