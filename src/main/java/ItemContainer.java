/**
 * An item container (ItemContainerUpdates): the item id in each slot (-1 for none) and its
 * amount. The class also holds the descriptor of a server packet.
 */
final class ItemContainer extends Resource {
	/** The server packet with opcode 127 (8 bytes): plays a sound effect. */
	static Cache cache = new Cache(127, 8);
	/**
	 * Slot i of ids pairs with slot i of amounts; both start with no slots.
	 */
	int[] ids = new int[0];
	int[] amounts = new int[0];
}
