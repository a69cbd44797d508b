/**
 * The tooltips drawn over the map this frame, newest first (TileSearch.drawTooltip).
 */
final class OverlayHost {
	/**
	 * Made when the class loads; the newest entries stand at the front.
	 */
	static DoublyLinkedList overlays = new DoublyLinkedList();
}
