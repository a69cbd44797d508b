/**
 * Head of the free list of released RecyclableNodes, linked through their next field.
 */
final class NodePool {
	/**
	 * A SceneEntry with count boxes for an entity's models: a released one from BufferPool.pool
	 * when that size has one waiting, else a new one; deferred says whether it waits in the scene's
	 * queue after drawing (StateHandler.returnToPool takes it back).
	 */
	static final SceneEntry obtain(int count, byte guard, boolean deferred) {
		SceneEntry entry = null;
		// Taking an entry and lowering its count happen under one lock, so the count matches what
		// is queued.
		synchronized (BufferPool.pool) {
			if (BufferPool.pool.length > count && PoolSizes.counts[count] > 0) {
				entry = (SceneEntry) BufferPool.pool[count].removeFirst((byte) 31);
				// The count drops only when an entry was actually taken.
				if (entry != null)
					PoolSizes.counts[count]--;
			}
		}
		// A new entry gets count boxes, one per model slot.
		if (entry == null) {
			entry = new OccluderNode();
			entry.boxes = new ScreenBox[count];
			for (int i = 0; i < count; i++)
				entry.boxes[i] = new ScreenBox();
		}
		// Set on both paths, since a reused entry still holds its earlier value.
		entry.deferred = deferred;
		return entry;
	}

    static RecyclableNode freeHead;
}
