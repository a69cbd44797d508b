/**
 * The index of the render thread drawing the current scene entities; the toolkit's per-thread
 * calls take it while rendering is threaded (BlockMap.threadedRendering).
 */
final class ThreadContext {
	/**
	 * Must name the drawing thread before the toolkit's per-thread calls run.
	 */
	static int threadId;
}
