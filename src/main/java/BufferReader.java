/**
 * The buffer of the packet being read, under the name the map region reader reads it by
 * (SpriteCacheTimerState.loadRegions): the same buffer as PacketStream.buffer.
 */
final class BufferReader {
	/**
	 * This is the same object, not a copy, so a read through either name moves one shared
	 * position.
	 */
	static final PacketBuffer reader = PacketStream.buffer;
}
