/**
 * Maps int keys to their position in the constructor's key array, using linear probing over one
 * int array of key/value pairs; the constructor fills the table and findIndex looks a key up.
 * updateViewport, which does not touch the table, stores the window size and derives the frame
 * size and margins from WindowModeState.lastMode.
 */
final class IntHashTable {
	static int countC;
	static int countA;
	static int updateCalls;
	static int countB;
	private int[] table;
	static int lookupCalls;
	final int findIndex(byte check, int key) {
		lookupCalls++;
		// The shift count is taken mod 32, so this halves the length and mask becomes capacity -
		// 1, for example 15 for a 32-int table.
		int mask = -1 + (table.length >> -1415525823);
			int slot = key & mask;
			if (check != 36)
				return 52;
			// Linear probing over key/value pairs
			while (true) {
				// Slot s keeps its key at 2s and its index at 2s+1. Only a value of -1 marks an
				// empty slot, so a key of -1 can still be stored.
				int value = table[slot - -slot - -1];
				if (~value == 0)
					return -1;
				if (~table[slot + slot] == ~key)
					return value;
				slot = 1 + slot & mask;
		}
	}
	IntHashTable(int[] keys) {
		int capacity;
		int index;
		// The shift is by one, so this loops while capacity <= n + n/2: 4 keys give 6, and
		// capacity ends at 8. The free slots left over let findIndex stop.
		for (capacity = 1; ~capacity >= ~((keys.length >> 401724929) + keys.length); capacity <<= 1) {
			/* smallest power of two above one and a half times the key count */
		}
			table = new int[capacity - -capacity];
			for (index = 0; ~index > ~(capacity + capacity); index++)
				table[index] = -1;
			for (index = 0; ~index > ~keys.length; index++) {
			int key = keys[index];
				int slot;
				for (slot = -1 + capacity & key; ~table[1 + slot + slot] != 0; slot = capacity - 1 & slot - -1) {
				/* probe to the next free slot */
			}
			table[slot - -slot] = key;
				table[1 + (slot - -slot)] = index;
		}
	}
	static final void updateViewport(byte check, int width, int height) {
		updateCalls++;
		WindowWidth.windowWidth = width;
		if (check >= -57)
			updateViewport(Byte.MIN_VALUE, -59, 68);
		RecordLoader.unusedCounter2 = height;
		if (~WindowModeState.lastMode != -1) {
			if (WindowModeState.lastMode != 1) {
				if (WindowModeState.lastMode == 2) {
					FrameBounds.frameHeight = (RecordLoader.unusedCounter2);
					FrameBounds.frameWidth = WindowWidth.windowWidth;
				}
			} else {
				DefinitionCache.loadedCount = TileGrid.extraRows + (RecordLoader.unusedCounter2 / TileGrid.tileHeight - -2);
				// For example, width 765 with tileWidth 64 and lastFlag 0 gives 11 + 2 = 13
				// columns, frameWidth 832 and marginX (832 - 765) >> 1 = 33.
				TileGrid.columns = (2 + HashDigest.lastFlag + WindowWidth.windowWidth / TileGrid.tileWidth);
				FrameBounds.frameHeight = (DefinitionCache.loadedCount * TileGrid.tileHeight);
				FrameBounds.frameWidth = (TileGrid.tileWidth * TileGrid.columns);
				FrameOffsets.marginX = (FrameBounds.frameWidth + -WindowWidth.windowWidth >> -2115836255);
				FrameOffsets.marginY = ((-RecordLoader.unusedCounter2 + FrameBounds.frameHeight) >> -555809055);
			}
		} else {
			FrameBounds.frameHeight = (FrameOffsets.marginY * 2 + RecordLoader.unusedCounter2);
			FrameBounds.frameWidth = (2 * FrameOffsets.marginX + WindowWidth.windowWidth);
		}
	}
}
