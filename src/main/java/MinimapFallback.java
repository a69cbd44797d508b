/**
 * Draws the minimap's box (or the compass's) when it is drawn with the rest of the interface
 * (TextureSprite.drawWidgetTree).
 */
final class MinimapFallback {
	/**
	 * Fills the width by height box at (x, y) with black, the colour of the map where it has no
	 * image: the map's own image is not made anywhere in the program yet. compass tells which of
	 * the two boxes it is; callers pass false for flag.
	 */
	static final void draw(int height, int y, int x, boolean flag, boolean compass, int width) {
		GraphicsHolder.graphics.fillRectImpl(x, y, width, height, 0xff000000, 0);
	}
}
