/**
 * Component changes that the interface scripts pick up: a component's position.
 */
final class ComponentMover {
	/** Records x as the position of the component componentHash. Every caller passes 32. */
	static final void moveComponent(int x, int componentHash, byte guard) {
		// The same componentHash with 1 in place of 23 holds the component's text instead.
		TimedEntry entry = TimedEntry.lookup(-124, componentHash, 23);
		entry.markForRemoval(120);
		entry.sceneX = x;
	}
}
