/**
 * The shares of the scene's drawing work that the drawing threads (SlotTable.slots) are given,
 * as task queues: for n threads, n for the first pass, n - 1 for the second and one for the third
 * (AwtKeyboard.assignSlots).
 */
final class SlotLayout {
	/**
	 * With 4 threads: 4 queues for the first pass, 3 for the second, 1 for the third.
	 */
	static StringSource[] layouts;
}
