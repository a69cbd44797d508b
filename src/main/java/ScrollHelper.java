/**
 * Component changes that the interface scripts pick up: a component's scroll position.
 */
final class ScrollHelper {
	/** Records scroll for the component componentHash. Every caller passes false. */
	static final void setScroll(boolean flag, int scroll, int componentHash) {
		TimedEntry entry = TimedEntry.lookup(-124, componentHash, 21);
		entry.markForRemoval(120);
		// The entry's sceneX field carries the scroll value for this change.
		entry.sceneX = scroll;
	}
}
