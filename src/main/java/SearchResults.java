/**
 * The results of the last search the player ran (items by name, TextureImageOperation.searchItems,
 * or quick-chat phrases, HslAdjustOperation.searchByName): the ids found, sorted by name, how many
 * there are (-1 when there were too many to list) and the result selected, reset to the first on
 * each search.
 */
final class SearchResults {
	static short[] ids;
	/**
	 * Check for -1, meaning too many to list, before reading ids.
	 */
	static int resultCount;
	static int selectedIndex;
}
