/**
 * The video channels being played, by id (ProfiledTerrainBuilder.processPendingStreams decodes
 * them a step at a time).
 */
final class ChannelList {
	/**
	 * One table for every channel, keyed by channel id.
	 */
	static TrigTable channels = new TrigTable(16);
}
