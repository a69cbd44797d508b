/**
 * Clears the window behind the interfaces before they are drawn, while the canvas covers a
 * sizable window (ScaledGlTexture.flushPending). What the program draws there beyond the clear
 * is not in the code.
 */
final class CameraRenderer {

	/**
	 * Fills the width by height box at (x, y) with black. loginScreen is set in game states 3 and
	 * 7; callers pass false for flag.
	 */
	static final void render(int height, int y, int x, boolean flag, boolean loginScreen, int width) {
		// Opaque black (alpha ff); only the box reaches the fill, the flags do not.
		GraphicsHolder.graphics.fillRectImpl(x, y, width, height, 0xff000000, 0);
	}
}
