/**
 * A packet the client sends. Its opcode and fields are written into buffer; once queued through
 * PacketSender it waits in PacketSender.pending until the queue is written to the connection.
 */
final class OutgoingPacket extends Resource {
	PacketBuffer buffer;
	/** The world map's label font for the regular size, set when the map's fonts are loaded. */
	static FileCacheIndex regularIndex;
}
