/**
 * Holds the size of the packet being read, the RGB pixel format and two tick counters.
 */
final class PacketTimer {
	/** The size of the incoming packet being read: fixed, or read from its length prefix. */
	static int length;
	/** Three components per pixel. */
	static PixelFormat rgbFormat = new PixelFormat(3);
	/** Counts the keep-alive packets sent while the menu key is held. */
	static int tickCount;
	/** The tick count that TextureData.openWidget writes into its packet. */
	static int ticks;
}
