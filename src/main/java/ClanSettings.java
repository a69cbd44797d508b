/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class ClanSettings {
	/** The server packet with opcode 53 (1 byte): a setting value. */
	static Cache cache = new Cache(53, 1);
}
