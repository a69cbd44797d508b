/**
 * How many released SceneEntries wait in each pool of BufferPool.pool (by their box count); a
 * pool keeps at most 200.
 */
final class PoolSizes {
	/**
	 * One count per pool, indices 0 to 4. PoolTrimmer trusts each one to match its pool.
	 */
	static int[] counts = new int[5];
}
