/**
 * A video being played, filed in ChannelList.channels under its channel id
 * (ProfiledTerrainBuilder.processPendingStreams decodes it a step at a time;
 * ResourceCache3.releaseHandle stops it).
 */
final class TvChannel extends Resource {
	int channelId;
}
