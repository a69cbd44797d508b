/** The sweep by age (RecordHeader.resetAllCaches) of the models built for players. */
final class CacheSweeper {
	/**
	 * Lets the player models (Record.modelCache) and the head models (HeadModelStore) not used
	 * within age sweeps go. Callers pass -95.
	 */
	static final void refreshCaches(int age, byte guard) {
		// Each cache is locked only for its own sweep, never both at once.
		synchronized (Record.modelCache) {
			Record.modelCache.expireNodes(false, age);
		}
		synchronized (HeadModelStore.headModelCache) {
			HeadModelStore.headModelCache.expireNodes(false, age);
		}
	}
}
