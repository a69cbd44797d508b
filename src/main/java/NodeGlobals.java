/** The state of the item search (TextureImageOperation.searchItems). */
final class NodeGlobals {
	/**
	 * One instance made at class load; every search reuses it.
	 */
	static SearchStatus searchStatus = new SearchStatus();
}
