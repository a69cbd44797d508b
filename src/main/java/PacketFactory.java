/**
 * How many packets RegionLoader has made for the server.
 */
final class PacketFactory {
	/**
	 * Starts at 0 when the class loads and only counts up.
	 */
	static int createCount;
}
