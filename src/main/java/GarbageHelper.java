/**
 * Frees memory when the heap is small and many requests wait (Player.buildEntityModels).
 */
final class GarbageHelper {
	static final void collect(int guard) {
		// System.gc is only a request; the JVM may not collect at once.
		System.gc();
	}
}
