/**
 * The text put before a player's name for each title id (Player.getDisplayName), or null.
 */
final class TitlePrefixes {
	/**
	 * Null until filled, and indexed by title id, so the id must be below its length.
	 */
	static String[] values;
}
