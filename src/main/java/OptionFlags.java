/**
 * Component changes that the interface scripts pick up: the item a component shows.
 */
final class OptionFlags {
	/** Records itemId (-1 for none) as the item of the component componentHash. Callers pass -71. */
	static final void setComponentItem(int componentHash, int guard, int itemId) {
		TimedEntry entry = TimedEntry.lookup(-124, componentHash, 24);
		entry.markForRemoval(120);
		// The item id is stored in sceneX as given, -1 included.
		entry.sceneX = itemId;
	}
}
