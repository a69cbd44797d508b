/**
 * How many entries of ClanMembers.members are in use.
 */
final class ClanCount {
	/**
	 * Entries at this index and beyond in ClanMembers.members are not in use.
	 */
	static int memberCount;
}
