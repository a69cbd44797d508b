/**
 * Component changes that the interface scripts pick up: whether a component is hidden.
 */
final class LastFlag {
	/** Records hidden (1) or shown (0) for the component componentId. Callers pass true and 110. */
	static final void setHidden(int componentId, int hidden, boolean flag, byte guard) {
		// flag and guard are not read; the component's entry is kept in table 20.
		TimedEntry entry = TimedEntry.lookup(-124, componentId, 20);
		entry.markForRemoval(120);
		// sceneX holds the hidden value, 1 or 0.
		entry.sceneX = hidden;
	}
}
