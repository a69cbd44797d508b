/**
 * The cursor of each of the eight player options the server sets (MinimapTileMarker.labels holds
 * their texts), or -1 for the default cursor.
 */
final class OptionCursors {
	/**
	 * Eight slots, one for each option, all starting at the default cursor.
	 */
	static int[] cursors = { -1, -1, -1, -1, -1, -1, -1, -1 };
}
