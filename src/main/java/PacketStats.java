/** How many update packets the client made (WidgetDecoder.sendUpdate). */
final class PacketStats {
	/**
	 * Starts at 0 and grows by one for each update packet.
	 */
	static int created;
}
