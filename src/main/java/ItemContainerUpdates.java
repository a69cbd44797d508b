/**
 * The item containers the server keeps the client told of (inventory, equipment, bank and the
 * like), by id; those of another player (a trade partner) are kept apart under the id's top bit.
 */
final class ItemContainerUpdates {
	static TrigTable containers = new TrigTable(32);

	static final long keyOf(int containerId, boolean other) {
		// The top bit of a 32-bit id, widened to long, so another player's container never shares
		// a key with an own id below 2^31.
		return other ? containerId | 0x80000000L : containerId;
	}

	/** The container, or null when the server has sent nothing for it. */
	static final ItemContainer get(int containerId, boolean other) {
		return (ItemContainer) containers.get(0, keyOf(containerId, other));
	}

	/** Empties the container before the server sends all its slots. Every caller passes 123. */
	static final void resetContainer(boolean other, byte guard, int containerId) {
		ItemContainer container = get(containerId, other);
		// Nothing to empty when the server has sent nothing for this container.
		if (container == null)
			return;
		// The arrays keep their length; only their contents are cleared.
		for (int slot = 0; slot < container.ids.length; slot++) {
			container.ids[slot] = -1;
			container.amounts[slot] = 0;
		}
	}
}
