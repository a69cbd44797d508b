/**
 * The owner of the friends chat channel the player is in.
 */
final class ClanInfo {
	/**
	 * This is one name that changes with the channel the player is in.
	 */
	static String ownerName;
}
