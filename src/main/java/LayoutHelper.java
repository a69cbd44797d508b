/**
 * Laying out the whole screen again.
 */
final class LayoutHelper {
	/**
	 * Lays the root interface out again to the canvas's size (PlayerMenuBuilder.refreshView), flag
	 * asking for its components to be drawn again, and redraws everything. Callers pass 78.
	 */
	static final void relayoutAll(int guard, boolean flag) {
		// -1 means there is no root interface, so only the redraw flags are set.
		if (TileEntry.activeIndex != -1)
			PlayerMenuBuilder.refreshView(116, flag);
		// Every slot is marked so that every area is drawn again.
		for (int index = 0; index < DirtyFlags.dirty.length; index++)
			DirtyFlags.dirty[index] = true;
	}
}
