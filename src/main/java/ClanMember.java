/**
 * A member of the friends chat channel: the names it goes by, the world it is on and its rank.
 */
final class ClanMember {
	/**
	 * sortKey, not displayName, decides the member's place in ClanMembers.members.
	 */
	String displayName;
	String name;
	/** The name as NameNormalizer.normalize gives it, which orders the members. */
	String sortKey;
	int world;
	byte rank;
	String worldName;
}
