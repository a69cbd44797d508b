/**
 * Component changes that the interface scripts pick up: an action value.
 */
final class ActionUtil {
	/** Records value as the action value of the component componentHash. Callers pass 78 or 47. */
	static final void applyAction(int componentHash, int guard, int value) {
		TimedEntry entry = TimedEntry.lookup(-124, componentHash, 3);
		entry.markForRemoval(120);
		// The entry's sceneX field carries the action value for the scripts.
		entry.sceneX = value;
	}
}
