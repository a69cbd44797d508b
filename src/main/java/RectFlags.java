/**
 * For each of the 100 interface rectangles (RectangleStore): whether something was drawn in it
 * this frame that the client draws itself (the special content of TextureSprite.drawWidgetTree).
 */
final class RectFlags {
	/**
	 * Indexed like RectangleStore.rectangles, so both arrays must stay 100 long.
	 */
	static boolean[] drawn = new boolean[100];
}
