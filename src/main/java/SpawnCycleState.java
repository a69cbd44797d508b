/** The spawn cycle that RegionTextureOperation.resetState last recorded. */
final class SpawnCycleState {
	/**
	 * Stays 0 until RegionTextureOperation.resetState records a cycle.
	 */
	static int spawnCycle;
}
