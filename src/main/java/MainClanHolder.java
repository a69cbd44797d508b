/**
 * The channel of the player's own clan, or null while the player is not in it.
 */
final class MainClanHolder {
	/**
	 * Null means the player is not in the own clan; check for null before each use.
	 */
	static ClanChannel clan;
}
