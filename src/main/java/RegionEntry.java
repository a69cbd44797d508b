/** The top of the open sub-menu of a grouped menu row (ResetHolder.resetLevel is its left). */
final class RegionEntry {
	/**
	 * Read with ResetHolder.resetLevel to place the sub-menu's top left corner.
	 */
	static int listY;
}
