/** Stopping the threads that draw the scene in parts (SlotTable.slots). */
final class TargetCleaner {

	/**
	 * Stops every scene drawing thread and drops them (TileShapeBuilder.clearWorldData, when the
	 * world is dropped).
	 */
	static final void release() {
		for (int index = 0; index < SlotTable.slots.length; index++) {
			if (SlotTable.slots[index] != null)
				SlotTable.slots[index].stop();
		}
		// The array is dropped after its threads stop, so it must be made again before they are
		// used.
		SlotTable.slots = null;
	}
}
