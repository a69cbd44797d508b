/**
 * The members of the friends chat channel the player is in, sorted by ClanMember.sortKey;
 * ClanCount.memberCount of them are in use. Null while in no channel.
 */
final class ClanMembers {
	/**
	 * This list is kept ordered by sortKey, so additions must keep that order.
	 */
	static ClanMember[] members;
}
