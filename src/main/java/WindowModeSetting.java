/**
 * Component changes that the interface scripts pick up: a value of a component.
 */
final class WindowModeSetting {
	/** Records value for the component componentId. Callers pass 3 and 0. */
	static final void setComponent(int guard, int componentId, int value, int flag) {
		// Recorded under kind 17 with the value in sceneX, as varps are under kind 8.
		TimedEntry entry = TimedEntry.lookup(-124, componentId, 17);
		entry.markForRemoval(120);
		entry.sceneX = value;
	}
}
