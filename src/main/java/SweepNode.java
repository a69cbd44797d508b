/** The sweep by age (RecordHeader.resetAllCaches) of the models built for the scene. */
final class SweepNode {
	/**
	 * Lets the scene's built models (ModelCacheHolder) and the hint arrow models (ModelCaches) not
	 * used within age sweeps go. Callers pass 37.
	 */
	static final void refreshCaches(int guard, int age) {
		// Each cache is swept under its own lock, one after the other, and both locks are never
		// held at once.
		synchronized (ModelCacheHolder.modelCache) {
			ModelCacheHolder.modelCache.expireNodes(false, age);
		}
		synchronized (ModelCaches.models) {
			ModelCaches.models.expireNodes(false, age);
		}
	}
}
