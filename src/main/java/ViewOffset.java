/**
 * As an instance, a marker that a draw call passes to name a kind of primitive (the statics of
 * this type in DoublyLinkedList, InvertOperation and StringNode are such markers). As a holder:
 * the count of menu options (entries stop at 400; the open menu draws one row each), the local
 * player's rights, the draw distance, the mouse x and the packet sent for a component's second
 * option.
 */
final class ViewOffset {
	static int offset;
	static int rights;
	static int viewSize;
	static int x;
	static Cache2 event;

	/** value limited to min..max. */
	static final int clamp(int value, int min, int max, int guard) {
		if (guard != 13094)
			return min;
		if (value < min)
			return min;
		if (value > max)
			return max;
		return value;
	}
}
