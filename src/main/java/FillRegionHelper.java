/** Marks a box of the canvas to be drawn again, as the right-click menu does after it is drawn. */
final class FillRegionHelper {

	/**
	 * Marks the width by height box at (x, y) (MapArea.fillRegionColor, which takes its edges).
	 * Callers pass -81.
	 */
	static final void refreshRegion(int x, int height, byte guard, int width, int y) {
		// The box goes as edges top, right, left, bottom. Example: x 10, width 20 gives right edge
		// 30.
		MapArea.fillRegionColor(y, x + width, 8963, x, y + height);
	}
}
