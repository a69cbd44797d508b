/**
 * Component changes that the interface scripts pick up: a component's text.
 */
final class ComponentTextChanges {
	/** Records text as the text of the component componentHash. Callers pass 90 or 101. */
	static final void openBox(int componentHash, String text, int guard) {
		// Entry kind 1 holds text; the same hash with 23 holds position.
		TimedEntry entry = TimedEntry.lookup(-124, componentHash, 1);
		entry.markForRemoval(120);
		entry.label = text;
	}
}
