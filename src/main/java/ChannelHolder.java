/**
 * The settings of the clan channel the player is in as a member (Output), or null; those of a
 * channel joined as a guest are in ClanChannel.publicChannel.
 */
final class ChannelHolder {
	/**
	 * Null while the player is not a member of a channel; check it before use.
	 */
	static Output privateChannel;
}
