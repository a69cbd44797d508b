/**
 * A loader of definitions from archive 22, made at startup (StartupLoader) and kept in
 * StateHolderRegistry.stateHolder.
 */
final class StateHolder {
	private final Record record;
	private final int language;
	private final FileSystem fileSystem;
	/**
	 * Holds up to 64 definitions at once. refreshCaches ages them under this object's lock.
	 */
	private final NodeCache nodeCache = new NodeCache(64);
	/** Where it is in its work; reset when the client's statics are cleared (LightMesh.clearStaticState). */
	int stateIndex;

	StateHolder(Record record, int language, FileSystem fileSystem) {
		this.record = record;
		this.language = language;
		this.fileSystem = fileSystem;
	}

	/** Waits until every drawing thread (SlotTable.slots) has worked through its queue. */
	static final void flush() {
		for (int index = 0; index < SlotTable.slots.length; index++) {
			// Waits on each thread in turn. Yielding lets the loop move on as soon as that thread
			// goes idle.
			while (!SlotTable.slots[index].isIdle())
				Thread.yield();
		}
	}

	/**
	 * Where the line from the near point to the far point crosses the plane y = planeY, as the
	 * fraction of the way from near to far (the scene menu's pick ray meets the ground there); -1
	 * when the line runs along the plane. Only y takes part; callers pass 4 as guard.
	 */
	static final float intersectEdges(int farX, int guard, int farZ, int nearZ, int planeY, int nearY, int farY, int nearX) {
		// Equal y means the line is parallel to the plane. The division below would then be by
		// zero.
		if (farY == nearY)
			return -1.0F;
		// Example: nearY 0, farY 100 and planeY 25 give 0.25. A result outside 0 to 1 means the
		// crossing lies beyond the two points.
		return (float) (planeY - nearY) / (float) (farY - nearY);
	}

	/** Ages the cache (RecordHeader.resetAllCaches): definitions not used within age sweeps are let go. Callers pass 24814. */
	final void refreshCaches(int age, int guard) {
		// Locking the cache keeps this aging from overlapping any other use that locks it.
		synchronized (nodeCache) {
			nodeCache.expireNodes(false, age);
		}
	}
}
