/** An option OccluderNode.writeAllConfigs writes out, through getEntry. */
final class DefaultEntries {
	static StateHandler entry;

	static final int getEntry(int guard) {
		// Throws NullPointerException if it is called before entry is set.
		return entry.getValue((byte) guard);
	}
}
