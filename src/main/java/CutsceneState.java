/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class CutsceneState {
	/** The server packet with opcode 105 (a byte gives its length): a clan channel quick-chat message. */
	static Cache cache = new Cache(105, -1);
}
