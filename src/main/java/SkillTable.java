/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class SkillTable {
	/** The server packet with opcode 63 (a short gives its length): a batch of region updates for one chunk. */
	static Cache cache = new Cache(63, -2);
}
