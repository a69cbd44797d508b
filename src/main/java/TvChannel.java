/**
 * A video being played, filed in ChannelList.channels under its channel id
 * (ProfiledTerrainBuilder.processPendingStreams decodes it a step at a time;
 * ResourceCache3.releaseHandle stops it).
 */
final class TvChannel extends PendingLoad {
	int channelId;
	/** The volume its sound plays at, 0 to 256. */
	int volume;
	/** Whether its sound has gone into the mix; it goes in once. */
	boolean volumeApplied;
	/** Whether it is closed and its sound left out. */
	boolean closed;
}
