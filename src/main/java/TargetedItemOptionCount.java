/** How many targeted ground-item entries the scene menu has added (use or cast on an item). */
final class TargetedItemOptionCount {
	/**
	 * Zero means the menu holds no targeted ground-item entries.
	 */
	static int spareCount;
}
