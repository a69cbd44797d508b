/**
 * Where an item search stands (NodeGlobals.searchStatus): 1 while it runs, 2 once its results
 * are in SearchResults; version counts the result sets, so a reader can tell a new one.
 */
final class SearchStatus {
	int state;
	int version;

	/** A new result set is in SearchResults. Every caller passes 80. */
	final void refresh(int guard) {
		// Each new result set bumps this, so a copy of an older count compares unequal.
		version++;
	}
}
