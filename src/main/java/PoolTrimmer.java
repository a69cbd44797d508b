/** Trims the pools of released scene entries (BufferPool.pool) as the caches are swept. */
final class PoolTrimmer {
	/** Lets each pool keep at most limit entries (RecordHeader.resetAllCaches passes 50). */
	static final void trimPools(int limit, boolean guard) {
		// Holds the pool array's lock, so no release can change a pool or its count mid-trim.
		synchronized (BufferPool.pool) {
			for (int size = 0; size < BufferPool.pool.length; size++) {
				if (BufferPool.pool[size] == null)
					continue;
				// Also stops if a pool runs dry before its count falls to limit.
				while (PoolSizes.counts[size] > limit && BufferPool.pool[size].removeFirst((byte) 31) != null)
					PoolSizes.counts[size]--;
			}
		}
	}
}
