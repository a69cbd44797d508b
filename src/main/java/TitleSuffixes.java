/**
 * The text put after a player's name for each title id (Player.getDisplayName), or null.
 */
final class TitleSuffixes {
	/**
	 * Null until filled, and indexed by title id, so the id must be below its length.
	 */
	static String[] values;
}
