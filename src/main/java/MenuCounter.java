/**
 * The fine x of the tile the hint arrow points at (256 + 512 * tile x), or -1 for none; the y is
 * in QuickChatLoader.selectY.
 */
final class MenuCounter {
	/**
	 * In fine units: tile 10 gives 256 + 5120 = 5376; -1 shows no arrow.
	 */
	static int menuMode = -1;
}
