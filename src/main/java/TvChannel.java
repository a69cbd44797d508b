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

	/**
	 * Plays the video in group of archive (OggVideoStream) on channel channelId, in place of what
	 * the channel played (which is released as if it had ended), its sound at volume (0 to 256);
	 * once it is over the client command loadId is sent (forced) or run (ResourceCache3.releaseHandle).
	 */
	static final TvChannel play(int channelId, FileSystem archive, int group, int volume, int loadId, boolean forced) {
		// This releases the channel's previous video first, before the new one is filed under the
		// same id.
		ResourceCache3.releaseHandle(0, channelId);
		TvChannel channel = new TvChannel();
		channel.channelId = channelId;
		channel.volume = volume;
		// loadId and forced decide whether the command is sent or run once the video ends.
		channel.loadId = loadId;
		channel.forced = forced;
		channel.handle = new OggVideoStream(archive, group);
		ChannelList.channels.put(4070, channelId, channel);
		return channel;
	}
}
