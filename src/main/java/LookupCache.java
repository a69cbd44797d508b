final class LookupCache {
	static Cache cache = new Cache(115, 0);
	static int refreshCalls = 0;
	static int lastIndex = -1;
	static int stateIndex = 0;
	static int pendingCount = 0;
	static int clearCalls = 0;
	static int stateFlag = -1;
	static TextDecoder decoder = new TextDecoder(12, 19);

	public static void releaseStatics(int guard) {
		if (guard == -66) {
			cache = null;
			decoder = null;
		}
	}

	static final void clearSlots(byte guard) {
		refreshCalls++;
		if (FrameUtil.cells != null)
			for (int x = 0; x < FrameUtil.cells.length; x++) {
				for (int y = 0; ~y > ~FrameUtil.cells[x].length; y++)
					FrameUtil.cells[x][y] = DirtyFlags.emptyCell;
			}
		if (guard != -48)
			pendingCount = 27;
	}

	static final void clearWidgetValues(boolean reset, byte level, int slot) {
		clearCalls++;
		ItemContainer entry = ItemContainerUpdates.get(slot, reset);
		if (entry != null) {
			if (level < 61)
				stateFlag = 12;
			for (int index = 0; index < entry.ids.length; index++) {
				entry.ids[index] = -1;
				entry.amounts[index] = 0;
			}
		}
	}
}
