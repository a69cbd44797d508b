/**
 * A packet the client sends. Its opcode and fields are written into buffer; once queued through
 * PacketSender it waits in PacketSender.pending until the queue is written to the connection.
 */
final class OutgoingPacket extends Resource {
	/**
	 * Holds the opcode first, then the fields, in the order the server reads them.
	 */
	PacketBuffer buffer;
	/** The packet's type; TextureData.createBuffer makes a packet with none. */
	Cache2 event;
	/** The payload length counted for the packet, 0 for a new one. */
	int width;
	/** The world map's label font for the regular size, set when the map's fonts are loaded. */
	static FileCacheIndex regularIndex;
}
