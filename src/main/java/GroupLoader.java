/**
 * The loader of definitions that live in the config archive and draw their sprites from the
 * sprite archive; StartupLoader builds it with the other definition loaders.
 *
 * The class also holds the "clipcomponents" console switch: while set, interface components are
 * clipped to their parents.
 */
final class GroupLoader {
	/**
	 * On by default, so components are clipped until the switch is turned off.
	 */
	static boolean clipComponents = true;
	private FileSystem configArchive;
	private FileSystem spriteArchive;

	GroupLoader(Record record, int flags, FileSystem configArchive, FileSystem spriteArchive) {
		this.configArchive = configArchive;
		this.spriteArchive = spriteArchive;
	}

	/**
	 * A new packet of type for the server, its opcode written through cipher (ConnectionState.cipher
	 * once the login has set it). The caller writes the payload, with the size byte or short first
	 * where the type's size is -1 or -2, and queues it (PacketSender). Callers pass 0.
	 */
	static final OutgoingPacket createPacket(Cache2 type, int guard, StreamCipher cipher) {
		OutgoingPacket packet = TextureData.createBuffer((byte) 65);
		packet.event = type;
		// The cipher must be set before the opcode is written, since the opcode goes through it.
		packet.buffer.setCipher(cipher, -3551);
		packet.buffer.writeOpcode((byte) -92, type.opcode);
		return packet;
	}
}
