/**
 * A user in a clan channel: the name shown in the channel, the rank (-1 for a guest, who is not a
 * member of the clan) and the world the user is on.
 */
final class ClanChannelMember {
	String name;
	/**
	 * The rank is a signed byte, so -1 for a guest fits.
	 */
	byte rank;
	int world;
}
