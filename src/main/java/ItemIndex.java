/**
 * The ids of the items made from a template (a note or a placeholder of another item), in id
 * order, as MinimapTileMarker.collectItemIds lists them.
 */
final class ItemIndex {
	/**
	 * Ascending ids. Null until MinimapTileMarker.collectItemIds fills it.
	 */
	static int[] templatedIds;
}
