/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 *
 * As an instance: a video channel being played (ChannelList.channels, keyed by its id): its
 * decoder, and the client command that is sent (forced) or run once the channel is released
 * (ResourceCache3.releaseHandle).
 */
class PendingLoad extends Resource {
	/** The server packet with opcode 50 (6 bytes): plays a sound effect. */
	static Cache cache = new Cache(50, 6);
	/** The server packet with opcode 74 (a byte gives its length): a region update. */
	static Cache cache2 = new Cache(74, -1);
	VideoStream handle;
	int loadId;
	/**
	 * When set, the command is sent on release; otherwise it is run.
	 */
	boolean forced;
}
