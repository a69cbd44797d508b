/**
 * The world map's list of what is still to be loaded for the open area, dropped when the map is
 * reset (AwtKeyboard.resetGlobals).
 */
final class PendingLists {
	/**
	 * Null until it is set, and again after the map is reset.
	 */
	static DoublyLinkedList pendingList;
}
