/**
 * The ground items waiting to be placed, and the experience a level needs: xpTable[n] is what level n + 2 needs. The first step is 100 and
 * each step is a tenth more than the one before.
 */
final class ItemLists {
	/** The ground items waiting to be placed in the scene; a chunk clear marks those within it removed. */
	static DoublyLinkedList items = new DoublyLinkedList();
	static int[] xpTable = new int[120];

	static {
		double step = 100.0;
		double total = 0.0;
		for (int index = 0; index < xpTable.length; index++) {
			total += step;
			// Example: the first three entries are 100, 210 and 331. Totals above the int range
			// are held at Integer.MAX_VALUE.
			xpTable[index] = (int) Math.min(total, Integer.MAX_VALUE);
			step *= 1.1;
		}
	}
}
