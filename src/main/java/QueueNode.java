/** The queue pending its node; dropped when the client's statics are cleared (LightMesh.clearStaticState). */
final class QueueNode {
	/**
	 * Null once clearStaticState drops it, so readers have to allow for null.
	 */
	static Object pendingQueue;
}
