/** The index of the pending node; reset when the client's statics are cleared (LightMesh.clearStaticState). */
final class PendingNode {
	/**
	 * Starts at 0 and returns to 0 when the statics are cleared.
	 */
	static int pendingIndex;
}
