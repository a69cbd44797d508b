/**
 * Draws the outline of a rectangle, several pixels thick, into the Raster when it may cross the
 * clip (TileEntry.drawClipped).
 */
final class DrawHelper {

	/**
	 * ObjectTable.draw drawn only inside RasterClip: the band thickness pixels wide round columns
	 * left to right and rows top to bottom. A guard other than -52 draws nothing.
	 */
	static final void drawGeneral(int colour, int bottom, int left, byte guard, int thickness, int right, int top) {
		if (guard != -52)
			return;
		// Rows are clamped to the clip first, so only visible rows are touched.
		int firstRow = top < RasterClip.minY ? RasterClip.minY : top;
		int lastRow = bottom > RasterClip.maxY ? RasterClip.maxY : bottom;
		for (int row = firstRow; row <= lastRow; row++) {
			int[] pixels = Raster.rows[row];
			// Rows within thickness of the top or bottom are filled across the full width. Other
			// rows get only the two side bands. With thickness 2 and top 10, rows 10 and 11 are
			// full.
			if (row < top + thickness || row > bottom - thickness) {
				fillClippedSpan(colour, left, right + 1, pixels);
			} else {
				fillClippedSpan(colour, left, left + thickness, pixels);
				fillClippedSpan(colour, right + 1 - thickness, right + 1, pixels);
			}
		}
	}

	private static final void fillClippedSpan(int colour, int from, int to, int[] pixels) {
		if (from < RasterClip.minX)
			from = RasterClip.minX;
		// to is exclusive, hence maxX + 1.
		if (to > RasterClip.maxX + 1)
			to = RasterClip.maxX + 1;
		Raster.fillSpan(colour, from, to, -22816, pixels);
	}
}
