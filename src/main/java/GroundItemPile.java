/**
 * The items on one tile, kept in GroundItems.table under plane << 28 | x << 14 | y.
 * BooleanBlend.addItem places each new item by its worth.
 */
final class GroundItemPile extends Resource {
	/**
	 * Worthiest first; add items only through BooleanBlend.addItem so the order holds.
	 */
	DoublyLinkedList items = new DoublyLinkedList();
}
