/**
 * The name of the friends chat channel the player is in, or null.
 */
final class ClanTitle {
	/**
	 * Like ClanMembers.members, this is null while the player is in no channel.
	 */
	static String channelName;
}
