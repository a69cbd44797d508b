/**
 * Component changes that the interface scripts pick up: a component's flags.
 */
final class FlagHelper {
	/** Records flags for the component componentHash. Every caller passes -55. */
	static final void setFlags(byte guard, int flags, int componentHash) {
		TimedEntry entry = TimedEntry.lookup(-124, componentHash, 22);
		// The guard plays no part, and the flags replace any earlier value of the entry.
		entry.markForRemoval(120);
		entry.flagsValue = flags;
	}
}
