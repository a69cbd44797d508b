/**
 * The eight toolkit slots: a RenderContext takes the first free one when it is made and frees it
 * on release, so no more than eight toolkits live at once.
 */
final class ToolkitSlots {
	/**
	 * Entry i is true while a toolkit holds slot i, and all eight start free.
	 */
	static boolean[] slotsInUse = new boolean[8];
}
