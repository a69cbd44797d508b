/**
 * The player update packet.
 */
final class PacketBufferProcessor {
	/**
	 * The player update: the players' movement in bit fields, then their masked update blocks.
	 * The decoding of that layout is not in this client's sources; the packet is passed over
	 * whole, so the next packet is read from its own start. Every caller passes 0.
	 */
	static final void processPacketBuffer(int length, PacketBuffer buffer, int guard) {
		buffer.position = length;
	}
}
