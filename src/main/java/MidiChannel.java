/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class MidiChannel {
	/** The server packet with opcode 104 (a byte gives its length): a friends chat quick-chat message. */
	static Cache cache = new Cache(104, -1);
}
