/**
 * The cursor of the Examine entries the menu gets for npcs, or -1 for the default cursor.
 */
final class MenuGroup {
	/**
	 * Stays -1, the default cursor, until something assigns a cursor for the Examine entries.
	 */
	static int menuFlags = -1;
}
