/**
 * Making an interface the root of the screen.
 */
final class RootLoader {
	/** Queues the first layout of interface rootId. Every caller passes -107. */
	static final void loadRoot(int rootId, byte guard) {
		// -1 means no interface, so nothing is queued.
		if (rootId != -1)
			TextLookup.closeRecord(0, rootId);
	}
}
