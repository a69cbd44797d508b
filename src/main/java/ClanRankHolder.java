/**
 * The player's own rank in the friends chat channel.
 */
final class ClanRankHolder {
	/**
	 * This is an int, while the other members' ranks (ClanMember.rank) are bytes.
	 */
	static int ownRank;
}
