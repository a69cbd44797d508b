/**
 * The right-click menu being built: entries runs from the top row (head) to the bottom row
 * (tail), as the menu's drawing walks it from the tail up (ScaledGlTexture.drawMinimapMarkers),
 * and ViewOffset.offset counts them, up to 400.
 */
final class MenuList {
	static DoublyLinkedList entries = new DoublyLinkedList();

	/**
	 * Adds an entry on top, or at the bottom when atBottom is set. A full menu takes no more.
	 * Every caller passes -1 for guard.
	 */
	static final void addOption(int itemId, boolean hoverable, String option, long targetKey, int opcode, int y, String target, long groupKey, boolean strict, int x, int guard, int cursor, boolean atBottom) {
		// A guard other than -1 adds nothing. At 400 entries, further options are dropped.
		if (guard != -1 || ViewOffset.offset >= 400)
			return;
		MenuEntry entry = new MenuEntry();
		entry.itemId = itemId;
		entry.visible = hoverable;
		entry.option = option;
		entry.targetKey = targetKey;
		entry.opcode = opcode;
		entry.y = y;
		entry.target = target;
		entry.groupKey = groupKey;
		entry.strict = strict;
		entry.x = x;
		entry.cursor = cursor;
		// Entries at either end count toward the 400.
		if (atBottom)
			entries.addLast(-1, entry);
		else
			entries.addFirst(entry, -38);
		ViewOffset.offset++;
	}
}
