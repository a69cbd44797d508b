/**
 * The menu opcode of each of the eight player options (MinimapTileMarker.labels); an option given
 * a lower place adds 2000 to it.
 */
final class MenuPriorities {
	/**
	 * By option slot, 0 to 7. A lowered slot 0 becomes 2044, so build moves it below the rest.
	 */
	static short[] priorities = { 44, 46, 47, 48, 52, 54, 55, 56 };
}
