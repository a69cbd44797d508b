/**
 * Changing one slot of an item container.
 */
final class ContainerHelper {
	/**
	 * Puts amount of item itemId (-1 for none) in the slot, making the container and growing it as
	 * the slot needs. Every caller passes 32753.
	 */
	static final void setSlot(boolean other, int amount, int itemId, int containerId, int slot, int guard) {
		// A negative slot is ignored.
		if (slot < 0)
			return;
		ItemContainer container = ItemContainerUpdates.get(containerId, other);
		if (container == null) {
			container = new ItemContainer();
			ItemContainerUpdates.containers.put(4070, ItemContainerUpdates.keyOf(containerId, other), container);
		}
		if (slot >= container.ids.length) {
			// The arrays grow to at least slot + 1 and at least double; 28 slots with slot 40 give
			// 56.
			int size = Math.max(slot + 1, container.ids.length * 2);
			int[] ids = new int[size];
			int[] amounts = new int[size];
			// New slots read -1 (no item) with amount 0.
			java.util.Arrays.fill(ids, -1);
			System.arraycopy(container.ids, 0, ids, 0, container.ids.length);
			System.arraycopy(container.amounts, 0, amounts, 0, container.amounts.length);
			container.ids = ids;
			container.amounts = amounts;
		}
		container.ids[slot] = itemId;
		// An empty slot always keeps amount 0, whatever amount was passed.
		container.amounts[slot] = itemId == -1 ? 0 : amount;
	}
}
