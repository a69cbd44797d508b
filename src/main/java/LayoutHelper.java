/**
 * Laying out the whole screen again.
 */
final class LayoutHelper {
	/** Marks the root interface for another layout pass and redraws everything. Callers pass 78. */
	static final void relayoutAll(int guard, boolean flag) {
		if (TileEntry.activeIndex != -1)
			TextLookup.closeRecord(0, TileEntry.activeIndex);
		for (int index = 0; index < DirtyFlags.dirty.length; index++)
			DirtyFlags.dirty[index] = true;
	}
}
