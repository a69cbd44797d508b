/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class MidiVoice {
	/** The server packet with opcode 66 (4 bytes): moves a component. */
	static Cache cache = new Cache(66, 4);
}
